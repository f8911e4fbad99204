/*
 * Shows TagsScreen for a navigation destination. A tapped tag navigates to its tag route, and back
 * is delegated to navigateBackOrFeed. The tag handler is cached in a replace group keyed on the
 * navController instance, so recomposition reuses the same lambda unless the controller object
 * changes.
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

internal class TagsComposable(private val navigateBackOrFeed: () -> Unit, private val navController: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val composer = currentComposer
        // Trace events wrap the whole body only while tracing is active; the end call below must
        // stay under the same check.
        if (isTraceInProgress()) {
            traceEventStart(-513581016, 0, -1, "com.ixlarex.app.ui.CodeMapScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CodeMapScreen.kt:217)")
        }
        composer.startReplaceGroup(1215494590)
        val onTag: (String) -> Unit =
            composer.cache(composer.changedInstance(navController)) {
                ({
                    navController.navigate(Routes.tag(it))
                })
            }
        composer.endReplaceGroup()
        // Back is passed straight through as the constructor's lambda, so it needs no caching
        // here.
        TagsScreen(onBack = navigateBackOrFeed, onTagClick = onTag)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
