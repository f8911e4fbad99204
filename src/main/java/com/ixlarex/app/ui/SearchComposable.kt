/*
 * Shows SearchScreen for a navigation destination and turns its three kinds of selection into
 * navigation. An article selection goes to the article route, an author selection to the profile
 * route, and a tag selection to the tag route. Each handler is cached in its own replace group and
 * rebuilt only when the navController instance changes. This keeps the lambdas passed to
 * SearchScreen stable across recompositions.
 */
package com.ixlarex.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.cache
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixlarex.app.ui.navigation.Routes

internal class SearchComposable(private val navController: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val composer = currentComposer
        // The trace section is opened and closed under the same isTraceInProgress check around the
        // body.
        if (isTraceInProgress()) {
            traceEventStart(-1384402615, 0, -1, "com.ixlarex.app.ui.CodeMapScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CodeMapScreen.kt:210)")
        }
        // Group keys are fixed and distinct per callback; each start is closed before the next so
        // the cache slots keep their positions on recomposition.
        composer.startReplaceGroup(1215481602)
        val onArticle: (String) -> Unit =
            composer.cache(composer.changedInstance(navController)) {
                ({
                    navController.navigate(Routes.article(it))
                })
            }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1215484258)
        val onProfile: (String) -> Unit =
            composer.cache(composer.changedInstance(navController)) {
                ({
                    navController.navigate(Routes.profile(it))
                })
            }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1215486814)
        val onTag: (String) -> Unit =
            composer.cache(composer.changedInstance(navController)) {
                ({
                    navController.navigate(Routes.tag(it))
                })
            }
        composer.endReplaceGroup()
        // SearchScreen's author callback is the profile navigation handler, so selecting an author
        // opens their profile route.
        SearchScreen(onArticle = onArticle, onAuthor = onProfile, onTag = onTag)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
