/*
 * Renders the article screen through an invoke operator, so a navigation host can call an instance
 * as a composable; it passes the back and auth callbacks straight through and turns author taps
 * into navigation.
 */
package com.ixlarex.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixlarex.app.ui.navigation.Routes

internal class ArticleDestination(
    private val navigateBackOrFeed: () -> Unit,
    private val navController: NavHostController,
    private val openAuth: (Boolean) -> Unit,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ArticleScreen(
            onBack = navigateBackOrFeed,
            onRequireAuth = openAuth,
            onAuthor = { authorId -> navController.navigate(Routes.profile(authorId)) },
        )
    }
}
