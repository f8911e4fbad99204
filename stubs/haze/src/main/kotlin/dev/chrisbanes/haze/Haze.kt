// Stand-in for the haze library (dev.chrisbanes.haze): Maven Central here serves haze only for
// Compose 1.10 and no Android haze-materials, so this holds just what ui/common/FrostedGlass.kt
// calls. A source records its content; an effect draws that content blurred behind itself, then
// the style's tint.
package dev.chrisbanes.haze

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.Dp

class HazeState {
    internal var layer: GraphicsLayer? = null
    internal var position: Offset = Offset.Zero
}

data class HazeStyle(val backgroundColor: Color, val blurRadius: Dp)

interface HazeEffectScope

fun Modifier.hazeSource(state: HazeState): Modifier =
    onGloballyPositioned { state.position = it.positionInRoot() }
        .drawWithCache {
            val layer = obtainGraphicsLayer().also { state.layer = it }
            onDrawWithContent {
                layer.record { this@onDrawWithContent.drawContent() }
                drawLayer(layer)
            }
        }

fun Modifier.hazeEffect(state: HazeState, style: HazeStyle, block: (HazeEffectScope.() -> Unit)? = null): Modifier {
    block?.invoke(object : HazeEffectScope {})
    var position = Offset.Zero
    return onGloballyPositioned { position = it.positionInRoot() }
        .drawWithCache {
            val blurred = obtainGraphicsLayer()
            val radius = style.blurRadius.toPx()
            if (radius > 0f) blurred.renderEffect = BlurEffect(radius, radius)
            onDrawWithContent {
                state.layer?.let { source ->
                    val shift = state.position - position
                    blurred.record { translate(shift.x, shift.y) { drawLayer(source) } }
                    drawLayer(blurred)
                }
                drawRect(style.backgroundColor)
                drawContent()
            }
        }
}
