/*
 * Groups the bottom sheet drag settings into one immutable value with defaults; it holds no logic.
 */
package com.ixlarex.app.ui.common

data class BottomSheetGestureSpec(
    val dismissThresholdFraction: Float = 0.35f,
    val halfThresholdFraction: Float = 0.18f,
    val velocityThresholdPx: Float = 1_800f,
    val enableContentDrag: Boolean = false,
)
