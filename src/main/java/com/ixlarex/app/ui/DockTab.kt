/*
 * One tab with a label, selected and unselected icons, a route, and a String-to-Boolean selection
 * predicate.
 */
package com.ixlarex.app.ui

import androidx.compose.ui.graphics.vector.ImageVector

internal data class DockTab(val label: String, val selectedIcon: ImageVector, val unselectedIcon: ImageVector, val route: String, val selected: (String) -> Boolean)
