/*
 * Wraps the sign-in and registration form in a bottom sheet that exists only while visible. The
 * same AuthViewModel serves both the sheet and the embedded AuthScreen. Every way out of the sheet
 * (its dismiss request, the cancel button and a finished sign-in) calls model.reset() before the
 * parent's callback. hiltViewModel returns the model held by the current ViewModelStoreOwner,
 * which outlives this composition, so without the reset a reopened sheet would still show the old
 * fields and error.
 */
package com.ixlarex.app.ui.auth

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixlarex.app.R
import com.ixlarex.app.ui.common.BottomSheetGestureSpec
import com.ixlarex.app.ui.common.CodeMapBottomSheetDialog
import com.ixlarex.app.ui.common.ModalDialogAppearance

@Composable
fun AuthDialogHost(
  visible: Boolean,
  register: Boolean,
  onDismiss: () -> Unit,
  onToggleMode: () -> Unit,
  onDone: () -> Unit,
) {
  // The content, and the model it fetches, is composed only while visible, so the sheet inside is
  // always given visible = true.
  if (visible) AuthDialogContent(register, onDismiss, onToggleMode, onDone)
}

@Composable
private fun AuthDialogContent(
  register: Boolean,
  onDismiss: () -> Unit,
  onToggleMode: () -> Unit,
  onDone: () -> Unit,
  model: AuthViewModel = hiltViewModel(),
) {
  // The scrim, container, text and handle colours are fixed here and do not follow the app theme.
  CodeMapBottomSheetDialog(
    visible = true,
    onDismissRequest = { model.reset(); onDismiss() },
    appearance = ModalDialogAppearance(
      scrimColor = Color.Black.copy(alpha = 0.34f),
      containerColor = Color.White,
      contentColor = Color(0xFF080808),
      cornerRadius = 30.dp,
      handleColor = Color(0xFFC5C5C5),
      handleDescription = stringResource(R.string.auth_dialog_drag_handle),
    ),
    gestureSpec = BottomSheetGestureSpec(enableContentDrag = false),
    maxExpandedHeightFraction = 0.85f,
  ) {
    // The embedded AuthScreen skips its own heading, so this title takes its place and switches
    // text with register.
    Text(
      if (register) stringResource(R.string.auth_create_account_title) else stringResource(R.string.auth_sign_in_title),
      fontSize = 24.sp,
      fontWeight = FontWeight.Bold,
      color = Color(0xFF080808),
      modifier = Modifier.padding(top = 8.dp, bottom = 14.dp),
    )
    // The same model is handed to AuthScreen, so resetting it here clears the state that screen
    // shows before onDone runs.
    AuthScreen(register, onToggleMode, onDone = { model.reset(); onDone() }, embedded = true, modifier = Modifier.weight(1f, fill = false), model = model)
    // The form was given weight(1f, fill = false) inside its own scrolling column. A tall form
    // therefore shrinks and scrolls, and it does not push this divider and the cancel button off
    // the sheet.
    HorizontalDivider(modifier = Modifier.padding(top = 12.dp), color = Color(0xFFF0F0EE))
    // The cancel button repeats the sheet's dismiss path, reset then onDismiss. Its label is the
    // shared AuthDialogLabels.cancel lambda.
    TextButton(
      onClick = { model.reset(); onDismiss() },
      modifier = Modifier.fillMaxWidth().height(44.dp),
      content = AuthDialogLabels.cancel,
    )
  }
}
