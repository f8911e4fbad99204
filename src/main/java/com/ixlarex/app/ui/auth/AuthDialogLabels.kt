/*
 * Holds shared composable label content for the auth dialog's cancel action.
 */
package com.ixlarex.app.ui.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ixlarex.app.R

internal object AuthDialogLabels {
    /**
     * Typed as a RowScope extension so it can be passed directly as row-scoped content, such as a
     * Material3 button's content slot.
     */
    val cancel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.auth_cancel),
            color = Color(0xFF444444),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.8.sp,
        )
    }
}
