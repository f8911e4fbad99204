/*
 * Shows the following count from the profile state as localized text, formatted into the
 * profile_following_count string. It can be used as row content, but the row scope is ignored.
 */
package com.ixlarex.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource

import com.ixlarex.app.R
import com.ixlarex.app.ui.profile.ProfileUiState

internal class ProfileFollowingCount(
    private val state: State<ProfileUiState>,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Text(stringResource(R.string.profile_following_count, profileScreenState(state).follow.followingCount))
    }
}
