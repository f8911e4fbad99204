package com.ixlarex.app.ui.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Shared style of the input fields: size, border width and focus animation duration.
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
