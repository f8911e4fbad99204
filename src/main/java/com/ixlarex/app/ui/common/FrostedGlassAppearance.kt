/*
 * Describes a frosted glass surface's color, blur, material, border and shadows as one immutable
 * value, with shared presets in the companion.
 */
package com.ixlarex.app.ui.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class FrostedGlassAppearance(
    val containerColor: Color = Color.White,
    val backgroundAlpha: Float = 0.94f,
    val blurRadius: Dp = 28.dp,
    val material: FrostedGlassMaterial = FrostedGlassMaterial.UltraThick,
    val borderColor: Color = Color.White.copy(alpha = 0.72f),
    val borderWidth: Dp = 1.dp,
    val shadowElevation: Dp = 32.dp,
    val ambientShadowColor: Color = Color.Black.copy(alpha = 0.10f),
    val spotShadowColor: Color = Color.Black.copy(alpha = 0.16f),
) {
    companion object {
        val Default = FrostedGlassAppearance()
        /**
         * Passes the same alpha and blur as the defaults, so as a data class it currently equals
         * Default and differs only if those defaults change.
         */
        val CapsuleDock = FrostedGlassAppearance(
            backgroundAlpha = 0.94f,
            blurRadius = 28.dp,
        )
    }
}
