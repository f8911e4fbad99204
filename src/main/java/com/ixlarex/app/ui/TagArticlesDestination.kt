/*
 * Renders the tag's article list through invoke, so a navigation host can call the instance as a
 * composable; article and author taps become navigation on the shared controller.
 */
package com.ixlarex.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixlarex.app.ui.navigation.Routes

internal class TagArticlesDestination(
    private val navigateBackOrFeed: () -> Unit,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        TagArticlesScreen(
            onBack = navigateBackOrFeed,
            onArticle = { id -> navController.navigate(Routes.article(id)) },
            onAuthor = { authorId -> navController.navigate(Routes.profile(authorId)) },
        )
    }
}
