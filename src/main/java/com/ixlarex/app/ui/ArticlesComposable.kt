/*
 * Shows MeScreen in "articles" mode for a navigation destination. Each composition reads the
 * shared auth tick and builds the callbacks MeScreen expects. Each callback is remembered in its
 * own replace group, so recomposition hands MeScreen the same lambda instances instead of new
 * ones. The navigation callbacks push routes onto navController, auth opens through
 * openAuth(false), and back goes through navigateBackOrFeed.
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
 * The caller supplies all four collaborators; authCompletedTick is shared state whose value
 * changes trigger recomposition of this screen.
 */
internal class ArticlesComposable(
    private val navController: NavHostController,
    private val navigateBackOrFeed: () -> Unit,
    private val authCompletedTick: MutableState<Int>,
    private val openAuth: (Boolean) -> Unit,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val composer = currentComposer
        // The trace section opens only while a trace is being recorded and is closed by the
        // matching check after MeScreen, so the two checks must stay paired.
        if (isTraceInProgress()) {
            traceEventStart(-619389227, 0, -1, "com.ixlarex.app.ui.CodeMapScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CodeMapScreen.kt:278)")
        }
        // Reading value during composition subscribes this call to the state, so a new tick
        // recomposes it and MeScreen receives the updated number.
        val authTick = authCompletedTick.value
        // Every callback sits in its own replace group with a fixed key so its cache slot lines up
        // across recompositions; each start must be closed by endReplaceGroup before the next
        // group opens.
        composer.startReplaceGroup(1215604391)
        // The invalid flag is false, so the lambda is built on first composition and reused
        // afterwards; openAuth is a constructor field and stays fixed for this instance.
        val onOpenAuth: () -> Unit =
            composer.cache(false) {
                ({ openAuth(false) })
            }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1215606262)
        val onOpenSettings: () -> Unit =
            composer.cache(false) {
                ({ })
            }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1215607574)
        val onLogout: () -> Unit =
            composer.cache(false) {
                ({ })
            }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1215608964)
        // changedInstance rebuilds the cached lambda when a different navController object
        // arrives, so navigation never targets a stale controller; the other navigation callbacks
        // below use the same key.
        val onOpenFollowers: (String) -> Unit =
            composer.cache(composer.changedInstance(navController)) {
                ({
                    navController.navigate(Routes.followers(it))
                })
            }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1215611780)
        val onOpenFollowing: (String) -> Unit =
            composer.cache(composer.changedInstance(navController)) {
                ({
                    navController.navigate(Routes.following(it))
                })
            }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1215614530)
        val onOpenArticle: (String) -> Unit =
            composer.cache(composer.changedInstance(navController)) {
                ({
                    navController.navigate(Routes.article(it))
                })
            }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1215617511)
        val onOpenLanguageSettings: () -> Unit =
            composer.cache(composer.changedInstance(navController)) {
                ({
                    // This route is a literal string rather than one built through Routes.
                    navController.navigate("settings/language")
                })
            }
        composer.endReplaceGroup()
        // Only mode and onBack set this wiring apart from the bookmarks destination; here back is
        // routed to navigateBackOrFeed.
        MeScreen(
            mode = "articles",
            authCompletedTick = authTick,
            onOpenAuth = onOpenAuth,
            onOpenSettings = onOpenSettings,
            onLogout = onLogout,
            onOpenFollowers = onOpenFollowers,
            onOpenFollowing = onOpenFollowing,
            onOpenArticle = onOpenArticle,
            onOpenLanguageSettings = onOpenLanguageSettings,
            onBack = navigateBackOrFeed,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
