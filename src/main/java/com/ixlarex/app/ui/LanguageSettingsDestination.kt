/*
 * Renders the language settings screen through invoke, letting a navigation host call the instance
 * as a composable that needs only a back callback.
 */
package com.ixlarex.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal class LanguageSettingsDestination(
    private val navigateBackOrFeed: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        LanguageSettingsScreen(onBack = navigateBackOrFeed)
    }
}
