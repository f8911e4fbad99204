package com.ixlarex.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.cache
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixlarex.app.ui.navigation.Routes

internal class TagsComposable(private val navigateBackOrFeed: () -> Unit, private val navController: NavHostController) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(-513581016, changed, -1, "com.ixlarex.app.ui.CodeMapScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CodeMapScreen.kt:217)")
        }
        composer.startReplaceGroup(1215494590)
        val onTag: (String) -> Unit =
            composer.cache(composer.changedInstance(navController)) {
                ({
                    navController.navigate(Routes.tag(it))
                })
            }
        composer.endReplaceGroup()
        TagsScreen(navigateBackOrFeed, onTag, null, composer, 0, 4)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
