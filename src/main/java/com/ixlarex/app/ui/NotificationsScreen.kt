/*
 * Shows a static notifications screen with a header and a fixed empty state, and reads no data.
 * The column's 16dp side padding adds to the header's own 16dp start padding, giving the title a
 * 32dp inset.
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
import com.ixlarex.app.ui.common.EmptyState
import com.ixlarex.app.ui.common.LocalFloatingOverlayInset

@Composable
fun NotificationsScreen() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 16.dp, end = 16.dp, bottom = LocalFloatingOverlayInset.current),
    ) {
        ScreenHeader(
            title = stringResource(R.string.notifications_title),
            subtitle = stringResource(R.string.notifications_subtitle),
        )
        EmptyState(
            title = stringResource(R.string.notifications_empty_title),
            body = stringResource(R.string.notifications_empty_body),
        )
    }
}
