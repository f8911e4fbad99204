/*
 * Bundles a bottom offset and a content inset, both Dp, as one value.
 */
package com.ixlarex.app.ui

import androidx.compose.ui.unit.Dp

data class DockLayoutMetrics(
    val bottomOffset: Dp,
    val contentInset: Dp,
)
