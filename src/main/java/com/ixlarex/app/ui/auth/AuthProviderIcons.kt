/*
 * Supplies the GitHub and Google provider icons as stored composable lambdas, each drawn at 20 dp.
 */
package com.ixlarex.app.ui.auth

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object AuthProviderIcons {
    val gitHubIcon: @Composable () -> Unit = {
        AuthSvgIcon(AuthIcons.GitHub, null, Modifier.size(20.dp), AuthInputText)
    }

    /**
     * No tint colour is passed here, unlike the GitHub icon.
     */
    val googleIcon: @Composable () -> Unit = {
        GoogleSvgIcon(Modifier.size(20.dp))
    }
}
