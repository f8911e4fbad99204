/*
 * Draws the shortcut grid as one lazy list item, passing the bookmark, article and language
 * callbacks through unchanged and binding both follow callbacks to the session user's id.
 */
package com.ixlarex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ixlarex.app.domain.model.SessionUser

internal class MeScreenShortcutsItem(
    private val onBookmarks: () -> Unit,
    private val onArticles: () -> Unit,
    private val onFollowing: (String) -> Unit,
    private val session: SessionUser,
    private val onFollowers: (String) -> Unit,
    private val onLanguageSettings: () -> Unit,
    private val showLogoutConfirm: MutableState<Boolean>,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(lazyItemScope: LazyItemScope) {
        // Logout is not performed here: it only sets showLogoutConfirm to true, so whatever
        // observes that state decides what happens next.
        MeShortcutGrid(
            onBookmarks = onBookmarks,
            onArticles = onArticles,
            onFollowing = { onFollowing(session.id) },
            onFollowers = { onFollowers(session.id) },
            onLanguageSettings = onLanguageSettings,
            onLogout = { showLogoutConfirm.value = true },
        )
    }
}
