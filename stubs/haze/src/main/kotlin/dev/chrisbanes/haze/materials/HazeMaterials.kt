// Stand-in for haze's materials (dev.chrisbanes.haze.materials), see ../Haze.kt: one tint per
// preset over the caller's colour.
package dev.chrisbanes.haze.materials

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import dev.chrisbanes.haze.HazeStyle

object HazeMaterials {
    fun ultraThin(containerColor: Color) = HazeStyle(containerColor.copy(alpha = 0.35f), 24.dp)
    fun thin(containerColor: Color) = HazeStyle(containerColor.copy(alpha = 0.55f), 24.dp)
    fun regular(containerColor: Color) = HazeStyle(containerColor.copy(alpha = 0.73f), 24.dp)
    fun thick(containerColor: Color) = HazeStyle(containerColor.copy(alpha = 0.83f), 24.dp)
    fun ultraThick(containerColor: Color) = HazeStyle(containerColor.copy(alpha = 0.92f), 24.dp)
}
