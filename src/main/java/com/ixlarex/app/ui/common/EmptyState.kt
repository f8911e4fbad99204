/*
 * Shared placeholders for screens with nothing to list. EmptyState stacks a centred title, body
 * and optional action button. ErrorState reuses it, with a fixed failure title and a retry button,
 * to fill the screen. ErrorRetryRow puts a short error and retry beside content that stays
 * visible.
 */
package com.ixlarex.app.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ixlarex.app.R

@Composable
fun EmptyState(
    title: String,
    body: String,
    modifier: Modifier = Modifier,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
) {
    // Full width and padding are added after the caller's modifier, so a caller passing
    // fillMaxSize still fills the screen.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 32.dp, horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center,
        )
        Text(
            text = body,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
        )
        // The button shows only when both the label and the handler are given. ErrorState always
        // passes both.
        if (actionLabel != null && onAction != null) {
            Button(onClick = onAction) { Text(actionLabel) }
        }
    }
}

/** A failed load that fills the screen: the error text and a retry button. */
@Composable
fun ErrorState(message: String, onRetry: () -> Unit, modifier: Modifier = Modifier.fillMaxSize()) = EmptyState(
    title = stringResource(R.string.error_request_failed),
    body = message,
    modifier = modifier,
    actionLabel = stringResource(R.string.retry),
    onAction = onRetry,
)

/** A failed request beside content that stays: the error text and a retry button in one row. */
@Composable
fun ErrorRetryRow(message: String, onRetry: () -> Unit) {
    // The weight on the message lets long error text wrap. The retry button keeps its full width
    // at the row's end.
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(message, color = MaterialTheme.colorScheme.error, modifier = Modifier.weight(1f))
        TextButton(onClick = onRetry) { Text(stringResource(R.string.retry)) }
    }
}
