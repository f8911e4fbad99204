/*
 * Shows another user's profile and their articles from ProfileViewModel's state. authCompletedTick
 * and refresh are handed to ReloadOnSignIn. An error row always sits above the body. The body is a
 * spinner, an empty state, or an ArticleList whose first item is the profile header. The header
 * holds the follow toggle, which calls toggleFollow with a callback that invokes
 * onRequireAuth(false). Two text buttons call onFollowList with the user id and "followers" or
 * "following", the same mode strings FollowListScreen and Route.FollowList check. AvatarInitial is
 * also used by the follow-list and me screens.
 */
package com.ixlarex.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixlarex.app.R
import com.ixlarex.app.ui.common.EmptyState
import com.ixlarex.app.ui.common.ErrorRetryRow
import com.ixlarex.app.ui.common.LoadingState
import com.ixlarex.app.ui.common.LocalFloatingOverlayInset
import com.ixlarex.app.ui.profile.ProfileUiState
import com.ixlarex.app.ui.profile.ProfileViewModel

@Composable
fun ProfileScreen(
    onBack: () -> Unit,
    onArticle: (String) -> Unit,
    onFollowList: (String, String) -> Unit,
    onRequireAuth: (Boolean) -> Unit,
    authCompletedTick: Int = 0,
    viewModel: ProfileViewModel = hiltViewModel(),
) {
    val state = viewModel.state.collectAsState()
    ReloadOnSignIn(authCompletedTick, viewModel::refresh)
    // profileScreenState reads the State's value here, so this composable recomposes on each state
    // change.
    val ui = profileScreenState(state)
    val user = ui.user
    Column(Modifier.fillMaxSize()) {
        ScreenHeader(stringResource(R.string.profile_title), stringResource(R.string.profile_subtitle), onBack)
        // The error row stays visible even when a user and articles are already shown below it.
        ui.error?.let { ErrorRetryRow(it, ProfileRefreshAction(viewModel)) }
        when {
            // The when has no else branch, so with no user and an error, only the error row above
            // is rendered.
            user == null && ui.loading -> LoadingState()
            user == null && ui.error == null -> EmptyState(
                title = stringResource(R.string.profile_empty_title),
                body = stringResource(R.string.profile_empty_body),
            )
            // The trailing block adds the profile header as the list's first item, ahead of the
            // articles.
            user != null -> ArticleList(
                articles = ui.articles,
                onArticle = onArticle,
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = LocalFloatingOverlayInset.current),
            ) {
                item {
                    Column {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            AvatarInitial(user.displayName, size = 64.dp)
                            Column(Modifier.padding(start = 16.dp).weight(1f)) {
                                Text(user.displayName, style = MaterialTheme.typography.titleLarge)
                                Text("@${user.username}", color = MaterialTheme.colorScheme.onSurfaceVariant)
                            }
                            // A followed user gets an outlined button, and one not followed gets a
                            // filled one. Both share one test tag and are disabled while
                            // submitting, so a second toggle cannot start mid-request.
                            val followText = stringResource(if (ui.follow.followed) R.string.profile_followed else R.string.profile_follow)
                            val onFollow = { viewModel.toggleFollow { onRequireAuth(false) } }
                            val followModifier = Modifier.testTag("profile_follow_button")
                            if (ui.follow.followed) {
                                OutlinedButton(onClick = onFollow, enabled = !ui.submitting, modifier = followModifier) { Text(followText) }
                            } else {
                                Button(onClick = onFollow, enabled = !ui.submitting, modifier = followModifier) { Text(followText) }
                            }
                        }
                        user.bio?.takeIf { it.isNotBlank() }?.let { Text(it, modifier = Modifier.padding(top = 8.dp)) }
                        Row {
                            // The mode string passed here must be exactly "followers" for the
                            // follow list to show followers; any other value shows following.
                            TextButton(
                                onClick = { onFollowList(user.id, "followers") },
                                modifier = Modifier.testTag("profile_followers"),
                            ) { ProfileFollowersCount(state)(this) }
                            TextButton(
                                onClick = { onFollowList(user.id, "following") },
                                modifier = Modifier.testTag("profile_following"),
                            ) { ProfileFollowingCount(state)(this) }
                        }
                    }
                }
            }
        }
    }
}

internal fun profileScreenState(state: State<ProfileUiState>): ProfileUiState = state.value

/**
 * The initial is the first character after trimming, uppercased with the locale-independent
 * uppercase(). A null, empty or all-whitespace name uses the fallback resource, and "  ana" shows
 * "A".
 */
@Composable
internal fun AvatarInitial(name: String?, modifier: Modifier = Modifier, size: Dp = 48.dp) {
    val initial = name?.trim()?.take(1)?.uppercase()?.takeIf { it.isNotEmpty() }
        ?: stringResource(R.string.avatar_fallback_initial)
    Box(
        modifier
            .size(size)
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.primaryContainer),
        contentAlignment = Alignment.Center,
    ) {
        Text(initial, color = MaterialTheme.colorScheme.onPrimaryContainer, style = MaterialTheme.typography.titleMedium)
    }
}
