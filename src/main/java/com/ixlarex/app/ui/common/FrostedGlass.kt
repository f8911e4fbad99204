/*
 * Wraps content in a shared blur state so some children can be blurred by frosted panels drawn
 * over them. FrostedGlassScope creates one HazeState and publishes it, plus an overlay inset,
 * through composition locals. Content marked with frostedGlassSource is captured into that state,
 * and FrostedGlassSurface draws a blurred, tinted copy of it inside its shape. Both fall back to
 * the scope's state when none is passed, so either one used outside a scope without an explicit
 * state fails at composition.
 */
package com.ixlarex.app.ui.common

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dev.chrisbanes.haze.HazeEffectScope
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource
import dev.chrisbanes.haze.materials.HazeMaterials

/**
 * Has no default value, so reading it outside FrostedGlassScope throws this error instead of
 * blurring into an unrelated state.
 */
val LocalFrostedGlassState = compositionLocalOf<HazeState> {
    error("FrostedGlassScope was not provided. Wrap content in FrostedGlassScope { ... }.")
}

/**
 * Reads as 0.dp outside a scope. Because it is static, changing the value recomposes the whole
 * provided content rather than only its readers.
 */
val LocalFloatingOverlayInset: ProvidableCompositionLocal<Dp> = staticCompositionLocalOf { 0.dp }

@Composable
fun FrostedGlassScope(
    floatingOverlayInset: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    // Kept across recompositions so sources and surfaces keep sharing the same instance; a new
    // state would detach them.
    val state = remember { HazeState() }
    CompositionLocalProvider(
        LocalFrostedGlassState provides state,
        LocalFloatingOverlayInset provides floatingOverlayInset,
        content = content,
    )
}

@Composable
fun Modifier.frostedGlassSource(state: HazeState? = null): Modifier {
    // An explicit state wins. It must be the same instance a surface uses, or that surface shows
    // none of this content.
    val resolved = state ?: LocalFrostedGlassState.current
    return hazeSource(resolved)
}

@Composable
fun FrostedGlassSurface(
    modifier: Modifier = Modifier,
    shape: Shape = FrostedGlassDefaults.shape,
    appearance: FrostedGlassAppearance = FrostedGlassAppearance.Default,
    state: HazeState? = null,
    showBorder: Boolean = true,
    showShadow: Boolean = true,
    blurEffect: (HazeEffectScope.() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    val resolvedState = state ?: LocalFrostedGlassState.current
    val style = rememberFrostedGlassStyle(appearance)
    // Clip is false, so the shadow spreads past the shape; it comes before the clip below for the
    // same reason.
    val shadowModifier = if (showShadow) Modifier.shadow(
        elevation = appearance.shadowElevation,
        shape = shape,
        clip = false,
        ambientColor = appearance.ambientShadowColor,
        spotColor = appearance.spotShadowColor,
    ) else Modifier

    // Order matters: the shadow sits outside, the clip bounds the blur to the shape, and the
    // border is drawn on top of the blur.
    Box(
        modifier = modifier
            .then(shadowModifier)
            .clip(shape)
            .then(
                blurEffect?.let { Modifier.hazeEffect(resolvedState, style, it) }
                    ?: Modifier.hazeEffect(resolvedState, style)
            )
            .then(
                if (showBorder) {
                    Modifier.border(
                        width = appearance.borderWidth,
                        color = appearance.borderColor,
                        shape = shape,
                    )
                } else {
                    Modifier
                }
            )
    ) {
        content()
    }
}

@Composable
fun rememberFrostedGlassStyle(appearance: FrostedGlassAppearance): HazeStyle {
    val tint = appearance.containerColor
    val base = when (appearance.material) {
        FrostedGlassMaterial.UltraThin -> HazeMaterials.ultraThin(tint)
        FrostedGlassMaterial.Thin -> HazeMaterials.thin(tint)
        FrostedGlassMaterial.Regular -> HazeMaterials.regular(tint)
        FrostedGlassMaterial.Thick -> HazeMaterials.thick(tint)
        FrostedGlassMaterial.UltraThick -> HazeMaterials.ultraThick(tint)
    }
    // Only the tint alpha and the blur radius replace the material's values. For example,
    // backgroundAlpha 0.4 keeps the tint's RGB at alpha 0.4.
    return base.copy(
        backgroundColor = tint.copy(alpha = appearance.backgroundAlpha),
        blurRadius = appearance.blurRadius,
    )
}
