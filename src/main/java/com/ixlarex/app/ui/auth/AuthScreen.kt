/*
 * Renders the email sign-in or registration form, either alone or embedded in a dialog, and
 * forwards each edit and action to AuthViewModel. The model's state supplies field text, error and
 * loading, plus two signals: an OAuth URL to open and a success flag. Two keyed effects react to
 * those signals by opening the browser and calling onDone, so the model only changes state and
 * never starts an Activity. The caller owns register and flips it through onToggleMode. It
 * switches the title, the name field, the submit label and the prompt.
 */
package com.ixlarex.app.ui.auth

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixlarex.app.R

@Composable
fun AuthScreen(
    register: Boolean,
    onToggleMode: () -> Unit,
    onDone: () -> Unit,
    embedded: Boolean = false,
    modifier: Modifier = Modifier,
    model: AuthViewModel = hiltViewModel(),
) {
    val state by model.state.collectAsState()
    val context = LocalContext.current
    // The effect restarts whenever oauthUrl changes and does nothing for null. runCatching drops a
    // failed launch, for example when no app can open the link. onOAuthLaunched is called whether
    // or not the launch succeeded.
    LaunchedEffect(state.oauthUrl) {
        val url = state.oauthUrl ?: return@LaunchedEffect
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
        model.onOAuthLaunched()
    }
    // Keyed on success, so onDone runs once when success turns true. It does not run again on
    // later recompositions while success stays true.
    LaunchedEffect(state.success) { if (state.success) onDone() }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(if (embedded) 0.dp else 24.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // A heading only when standalone, because the dialog draws its own.
        if (!embedded) {
            Text(
                stringResource(if (register) R.string.auth_create_account_title else R.string.auth_sign_in_title),
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
            )
        }
        // The name field appears only when registering. In sign-in mode, state.name is not shown.
        if (register) {
            OutlinedTextField(
                value = state.name,
                onValueChange = model::updateName,
                label = { Text(stringResource(R.string.auth_full_name_label)) },
                placeholder = { Text(stringResource(R.string.auth_full_name_placeholder)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().testTag("auth_name"),
            )
        }
        OutlinedTextField(
            value = state.email,
            onValueChange = model::updateEmail,
            label = { Text(stringResource(R.string.auth_email_label)) },
            placeholder = { Text(stringResource(R.string.auth_email_placeholder)) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            modifier = Modifier.fillMaxWidth().testTag("auth_email"),
        )
        OutlinedTextField(
            value = state.password,
            onValueChange = model::updatePassword,
            label = { Text(stringResource(R.string.auth_password_label)) },
            placeholder = { Text(stringResource(R.string.auth_password_placeholder)) },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            modifier = Modifier.fillMaxWidth().testTag("auth_password"),
        )
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.testTag("auth_error")) }
        // The button is disabled while a request runs, which blocks a second submit. register
        // tells the model whether to create an account or sign in.
        Button(
            onClick = { model.submit(register) },
            enabled = !state.loading,
            modifier = Modifier.fillMaxWidth().testTag("auth_submit"),
        ) {
            Text(stringResource(if (register) R.string.auth_create_account_button else R.string.auth_sign_in_button))
        }
        Text(
            stringResource(R.string.auth_or),
            color = ModalTextMuted,
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )
        // The provider key goes to startOAuth. The resulting URL comes back through state.oauthUrl
        // and is opened by the effect above.
        OutlinedButton(onClick = { model.startOAuth("github") }, modifier = Modifier.fillMaxWidth()) {
            AuthProviderIcons.gitHubIcon()
            Spacer(Modifier.width(8.dp))
            Text(stringResource(R.string.auth_provider_github), color = AuthInputText)
        }
        OutlinedButton(onClick = { model.startOAuth("google") }, modifier = Modifier.fillMaxWidth()) {
            AuthProviderIcons.googleIcon()
            Spacer(Modifier.width(8.dp))
            Text(stringResource(R.string.auth_provider_google), color = AuthInputText)
        }
        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                stringResource(if (register) R.string.auth_already_member_prompt else R.string.auth_no_account_prompt),
                color = ModalTextMuted,
            )
            // The toggle only tells the caller. The typed email and password stay in the model
            // across the mode switch.
            TextButton(onClick = onToggleMode, modifier = Modifier.testTag("auth_toggle")) {
                Text(stringResource(if (register) R.string.auth_sign_in_action else R.string.auth_sign_up_action))
            }
        }
        Spacer(Modifier.height(4.dp))
    }
}
