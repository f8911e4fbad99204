/*
 * Shows MeScreen in "bookmarks" mode for a navigation destination. The callback set matches the
 * articles destination: each lambda is cached in its own replace group, and the navigation ones
 * are keyed on the navController instance. The callbacks either open auth through openAuth(false)
 * or navigate on navController. The differences are the mode string and the absence of a back
 * action.
 */
package com.ixlarex.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.cache
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixlarex.app.ui.navigation.Routes

/**
 * This class takes no back callback, unlike the articles and follow-list destinations, so the
 * screen is shown without one.
 */
internal class BookmarksComposable(
    private val navController: NavHostController,
    private val authCompletedTick: MutableState<Int>,
    private val openAuth: (Boolean) -> Unit,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val composer = currentComposer
        // The trace start is matched by traceEventEnd after MeScreen, and both sit behind the same
        // isTraceInProgress check.
        if (isTraceInProgress()) {
            traceEventStart(1287202881, 0, -1, "com.ixlarex.app.ui.CodeMapScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CodeMapScreen.kt:265)")
        }
        // Reading the state's value here makes this composition recompose whenever the tick
        // changes, passing the new tick on to MeScreen.
        val authTick = authCompletedTick.value
        composer.startReplaceGroup(1215581415)
        // The cache is keyed with false, so this lambda is created once for this composition slot
        // and then reused.
        val onOpenAuth: () -> Unit =
            composer.cache(false) {
                ({ openAuth(false) })
            }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1215583286)
        val onOpenSettings: () -> Unit =
            composer.cache(false) {
                ({ })
            }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1215584598)
        val onLogout: () -> Unit =
            composer.cache(false) {
                ({ })
            }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1215585988)
        val onOpenFollowers: (String) -> Unit =
            composer.cache(composer.changedInstance(navController)) {
                ({
                    navController.navigate(Routes.followers(it))
                })
            }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1215588804)
        val onOpenFollowing: (String) -> Unit =
            composer.cache(composer.changedInstance(navController)) {
                ({
                    navController.navigate(Routes.following(it))
                })
            }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1215591554)
        val onOpenArticle: (String) -> Unit =
            composer.cache(composer.changedInstance(navController)) {
                ({
                    navController.navigate(Routes.article(it))
                })
            }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1215594535)
        val onOpenLanguageSettings: () -> Unit =
            composer.cache(composer.changedInstance(navController)) {
                ({
                    // The language settings route is a literal string, not a Routes helper.
                    navController.navigate("settings/language")
                })
            }
        composer.endReplaceGroup()
        // Passing null for onBack tells MeScreen there is no back action in this mode.
        MeScreen(
            mode = "bookmarks",
            authCompletedTick = authTick,
            onOpenAuth = onOpenAuth,
            onOpenSettings = onOpenSettings,
            onLogout = onLogout,
            onOpenFollowers = onOpenFollowers,
            onOpenFollowing = onOpenFollowing,
            onOpenArticle = onOpenArticle,
            onOpenLanguageSettings = onOpenLanguageSettings,
            onBack = null,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
