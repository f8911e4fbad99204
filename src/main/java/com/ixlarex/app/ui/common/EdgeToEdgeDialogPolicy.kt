/*
 * Bundles the system bar colors, stored as ARGB ints, and the bar appearance flags into one
 * immutable value; both bar colors default to transparent.
 */
package com.ixlarex.app.ui.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

data class EdgeToEdgeDialogPolicy(
    val statusBarColorArgb: Int = Color.Transparent.toArgb(),
    val navigationBarColorArgb: Int = Color.Transparent.toArgb(),
    val isAppearanceLightStatusBars: Boolean = true,
    val isAppearanceLightNavigationBars: Boolean = true,
    val enforceNavigationBarContrast: Boolean = false,
)
