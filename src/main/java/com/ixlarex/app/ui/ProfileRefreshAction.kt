/*
 * Wraps ProfileViewModel.refresh as a no-argument function value for callbacks.
 */
package com.ixlarex.app.ui

import com.ixlarex.app.ui.profile.ProfileViewModel

internal class ProfileRefreshAction(
    private val viewModel: ProfileViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}
