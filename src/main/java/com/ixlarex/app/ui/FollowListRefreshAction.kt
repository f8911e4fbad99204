/*
 * Turns a follow-list view model's refresh into a no-argument callback.
 */
package com.ixlarex.app.ui

import com.ixlarex.app.ui.profile.FollowListViewModel

internal class FollowListRefreshAction(private val viewModel: FollowListViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}
