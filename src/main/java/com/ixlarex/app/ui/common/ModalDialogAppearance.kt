package com.ixlarex.app.ui.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Shared appearance settings of the modal dialogs.
 */
data class ModalDialogAppearance(
    val scrimColor: Color = Color.Black.copy(alpha = 0.34f),
    val containerColor: Color = Color.White,
    val contentColor: Color = Color(0xFF080808),
    val cornerRadius: Dp = 30.dp,
    val shadowElevation: Dp = 28.dp,
    val handleColor: Color = Color(0xFFC5C5C5),
    val handleDescription: String = "拖动弹窗"
)
