/*
 * Holds one shared shape, a rounded rectangle with 38 dp corners.
 */
package com.ixlarex.app.ui.common

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object FrostedGlassDefaults {
    val shape: Shape = RoundedCornerShape(38.dp)
}
