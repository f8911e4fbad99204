/*
 * Shows a header with a back button above the shared LanguageSettingsCard, padded by 16dp, and
 * holds no state of its own.
 */
package com.ixlarex.app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixlarex.app.R
import com.ixlarex.app.ui.me.LanguageSettingsCard

@Composable
fun LanguageSettingsScreen(onBack: () -> Unit) {
    Column(Modifier.fillMaxSize()) {
        ScreenHeader(title = stringResource(R.string.language_title), onBack = onBack)
        LanguageSettingsCard(Modifier.padding(16.dp))
    }
}
