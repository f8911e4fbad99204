/*
 * Lists the followers or the followed users of a profile from FollowListViewModel's state. An
 * explicit mode argument decides which list it is, falling back to the view model's mode. Only the
 * exact string "followers" counts as followers; anything else is treated as following. An error
 * row sits above the content whenever an error is set, and the body then shows a spinner, an empty
 * state, or a lazy list of tappable user rows that call onProfile.
 */
package com.ixlarex.app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixlarex.app.R
import com.ixlarex.app.ui.common.EmptyState
import com.ixlarex.app.ui.common.ErrorRetryRow
import com.ixlarex.app.ui.common.LoadingState
import com.ixlarex.app.ui.common.LocalFloatingOverlayInset
import com.ixlarex.app.ui.profile.FollowListViewModel

@Composable
fun FollowListScreen(
    title: String? = null,
    mode: String? = null,
    onBack: () -> Unit,
    onProfile: (String) -> Unit,
    viewModel: FollowListViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    // A non-null mode argument overrides viewModel.mode. For example, mode=null with
    // viewModel.mode="following" gives false, so the following titles are used.
    val followers = (mode ?: viewModel.mode) == "followers"
    Column(Modifier.fillMaxSize()) {
        ScreenHeader(
            title = title ?: stringResource(if (followers) R.string.follow_list_followers_title else R.string.follow_list_following_title),
            subtitle = stringResource(if (followers) R.string.follow_list_followers_subtitle else R.string.follow_list_following_subtitle),
            onBack = onBack,
        )
        // The error row is rendered outside the when below, so a refresh failure stays visible
        // above an already loaded list.
        state.error?.let { ErrorRetryRow(it, FollowListRefreshAction(viewModel)) }
        when {
            state.loading && state.users.isEmpty() -> LoadingState()
            // With no users and an error, this branch renders nothing, because the if has no else.
            // Only the error row above is shown.
            state.users.isEmpty() -> if (state.error == null) {
                EmptyState(
                    title = stringResource(R.string.follow_list_empty_title),
                    body = stringResource(R.string.follow_list_empty_body),
                )
            }
            else -> LazyColumn(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = LocalFloatingOverlayInset.current),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Rows are keyed by user id, and LazyColumn rejects duplicate keys, so the list
                // must not contain the same user twice.
                items(state.users, key = { it.id }) { user ->
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .testTag("follow_list_user_${user.id}")
                            .clickable(onClick = UserClickAction(onProfile, user))
                            .padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        AvatarInitial(user.displayName)
                        Column(Modifier.padding(start = 12.dp)) {
                            Text(user.displayName, style = MaterialTheme.typography.titleMedium)
                            Text("@${user.username}", color = MaterialTheme.colorScheme.onSurfaceVariant)
                        }
                    }
                }
            }
        }
    }
}
