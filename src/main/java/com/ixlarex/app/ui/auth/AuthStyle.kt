/*
 * Shared text colours for the auth screens.
 */
package com.ixlarex.app.ui.auth

import androidx.compose.ui.graphics.Color

internal val ModalTextMuted = Color(0xFF8A8A8A)
internal val AuthInputText = Color(0xFF080808)
