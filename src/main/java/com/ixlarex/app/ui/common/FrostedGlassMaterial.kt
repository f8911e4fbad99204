/*
 * Enumerates blur materials, mapped one-to-one onto Haze presets.
 */
package com.ixlarex.app.ui.common

enum class FrostedGlassMaterial {
    UltraThin,
    Thin,
    Regular,
    Thick,
    UltraThick,
}
