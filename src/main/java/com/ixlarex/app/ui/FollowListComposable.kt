/*
 * Shows a follower or following list for a navigation destination. The mode is read from the
 * back-stack entry's arguments. The mode picks the localized title, and the same mode string is
 * passed on to FollowListScreen. Tapping a person navigates to their profile route through a
 * lambda cached per navController instance. Back is delegated to navigateBackOrFeed.
 */
package com.ixlarex.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.cache
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixlarex.app.R
import com.ixlarex.app.ui.navigation.Routes

internal class FollowListComposable(
    private val navigateBackOrFeed: () -> Unit,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val composer = currentComposer
        if (isTraceInProgress()) {
            traceEventStart(251432372, 0, -1, "com.ixlarex.app.ui.CodeMapScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CodeMapScreen.kt:298)")
        }
        // If the arguments are missing or hold no "mode", the mode defaults to "followers".
        val mode = entry.arguments?.getString("mode") ?: "followers"
        // Only the exact string "followers" picks the followers title. Any other value, such as
        // "following" or an unexpected string, picks the following title. Each branch opens a
        // group with a different key, so switching mode replaces the group's contents.
        val titleRes = if (mode == "followers") {
            composer.startReplaceGroup(1215637736)
            R.string.follow_list_followers_title
        } else {
            composer.startReplaceGroup(1215639592)
            R.string.follow_list_following_title
        }
        // stringResource is composable, so it runs inside whichever branch group was opened above;
        // that single group is closed on the next line.
        val title = stringResource(titleRes)
        composer.endReplaceGroup()
        composer.startReplaceGroup(1215645298)
        val onOpenAuthor: (String) -> Unit =
            composer.cache(composer.changedInstance(navController)) {
                ({
                    navController.navigate(Routes.profile(it))
                })
            }
        composer.endReplaceGroup()
        // The mode string reaches FollowListScreen unchanged, including any non-"followers" value
        // that chose the following title.
        FollowListScreen(title = title, mode = mode, onBack = navigateBackOrFeed, onProfile = onOpenAuthor)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
