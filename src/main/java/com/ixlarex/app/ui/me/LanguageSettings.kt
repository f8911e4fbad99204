/*
 * Shows a card where the user picks the app language from a row of filter chips. The selected
 * language is read from LanguageStore into local Compose state. That state goes down to the chip
 * row. A tap passes the chosen value back up, which updates the state and writes it to the store.
 * The state decides which chip is highlighted, and the store keeps the choice.
 */
package com.ixlarex.app.ui.me

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixlarex.app.R
import com.ixlarex.app.core.AppLanguage
import com.ixlarex.app.core.LanguageStore

@Composable
fun LanguageSettingsCard(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Keying remember on context means a new LanguageStore is built only when the context changes,
    // not on every recomposition.
    val store = remember(context) { LanguageStore(context) }
    // The unkeyed remember reads store.current() only on first composition, and after that
    // selected changes only through the chip callback below.
    var selected by remember { mutableStateOf(store.current()) }
    ElevatedCard(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(stringResource(R.string.language_title), style = MaterialTheme.typography.titleMedium)
            Text(
                stringResource(R.string.language_subtitle),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Update the shown selection and persist the choice
                LanguageOptionChips(language = selected) {
                    // Writing to selected triggers recomposition, so the highlight moves to the
                    // tapped chip at once.
                    selected = it
                    store.set(it)
                }
            }
        }
    }
}

@Composable
private fun LanguageOptionChips(language: AppLanguage, onSelect: (AppLanguage) -> Unit) {
    // Chips appear in this order, and each is marked selected only when its value equals language.
    // A tap calls onSelect and leaves state alone, so the caller has to update language for the
    // highlight to change.
    listOf(
        AppLanguage.System to stringResource(R.string.language_system),
        AppLanguage.SimplifiedChinese to stringResource(R.string.language_zh_cn),
        AppLanguage.English to stringResource(R.string.language_en),
    ).forEach { (value, label) ->
        FilterChip(selected = language == value, onClick = { onSelect(value) }, label = { Text(label) })
    }
}
