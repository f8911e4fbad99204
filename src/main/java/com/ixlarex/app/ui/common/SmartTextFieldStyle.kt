package com.ixlarex.app.ui.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 输入框统一样式，包括尺寸、边框宽度和 focus 动画时长。
 */
data class SmartTextFieldStyle(
    val shapeRadius: Dp = 14.dp,
    val minHeight: Dp = 52.dp,
    val horizontalPadding: Dp = 14.dp,
    val verticalPadding: Dp = 10.dp,
    val unfocusedBorderWidth: Dp = 1.dp,
    val focusedBorderWidth: Dp = 1.5.dp,
    val animationDurationMillis: Int = 160
)
