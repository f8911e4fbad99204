/*
 * Supplies small icons for the provider buttons. It holds one vector built lazily on first use and
 * reused, a helper that draws any vector with a given tint, and a rounded square drawn at whatever
 * size its modifier sets.
 */
package com.ixlarex.app.ui.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

// Placeholder art: plain shapes, not the providers' logos.
internal object AuthIcons {
    val GitHub: ImageVector by lazy {
        ImageVector.Builder(
            name = "GitHub",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            path(fill = SolidColor(Color.Black)) {
                moveTo(2f, 12f)
                // Two relative arcs of radius 10 run from (2,12) to (22,12) and back. Together
                // they close a full circle centred at (12,12) that spans 2 to 22 of the 24-unit
                // viewport.
                arcToRelative(10f, 10f, 0f, true, true, 20f, 0f)
                arcToRelative(10f, 10f, 0f, true, true, -20f, 0f)
                close()
            }
        }.build()
    }
}

@Composable
internal fun AuthSvgIcon(icon: ImageVector, contentDescription: String?, modifier: Modifier, tint: Color) {
    Icon(icon, contentDescription, modifier, tint)
}

@Composable
internal fun GoogleSvgIcon(modifier: Modifier) {
    Box(modifier.background(Color(0xFF4285F4), RoundedCornerShape(4.dp)))
}
