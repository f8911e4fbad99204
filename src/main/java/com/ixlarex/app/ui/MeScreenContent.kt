/*
 * Renders the signed-in user's own screen inside a column. It shows a loading view while loading
 * and a login prompt when there is no session. With a session, mode "home" shows a tabbed lazy
 * list, and any other mode shows a flat article list. The class keeps no state of its own: it
 * reads the shared UI state and passes the logout-confirm and selected-tab MutableStates, along
 * with the callbacks, to child composables.
 */
package com.ixlarex.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.ixlarex.app.R
import com.ixlarex.app.ui.common.EmptyState
import com.ixlarex.app.ui.common.LoadingState
import com.ixlarex.app.ui.me.MeUiState

/**
 * Implementing the composable function type lets an instance be passed and invoked wherever column
 * content of that shape is expected.
 */
internal class MeScreenContent(
    private val onLogin: () -> Unit,
    private val onLanguageSettings: () -> Unit,
    private val mode: String,
    private val contentBottomPadding: Dp,
    private val state: State<MeUiState>,
    private val onFollowers: (String) -> Unit,
    private val onFollowing: (String) -> Unit,
    private val onBookmarks: () -> Unit,
    private val onArticles: () -> Unit,
    private val onArticle: (String) -> Unit,
    private val showLogoutConfirm: MutableState<Boolean>,
    private val selectedHomeTab: MutableState<Int>,
    private val onAuthor: (String) -> Unit = {},
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // The branches are tested in order, so a loading state shows only the loading view even
        // when a session exists.
        if (meScreenState(state).loading) {
            LoadingState()
        } else if (meScreenState(state).session == null) {
            // Login is reachable twice here, from the profile preview and from the full-width
            // button below.
            LoggedOutProfilePreview(onLogin)
            Spacer(Modifier.height(12.dp))
            OutlinedButton(onClick = onLanguageSettings, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.language_settings))
            }
            EmptyState(
                title = stringResource(R.string.me_logged_out_title),
                body = stringResource(R.string.me_logged_out_body),
            )
            Button(onClick = onLogin, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.login)) }
        } else if (mode == "home") {
            // A function result cannot be smart-cast, so the session is re-read and checked;
            // checkNotNull throws IllegalStateException if it is null on this read.
            val session = checkNotNull(meScreenState(state).session)
            // weight is only available from ColumnScope, hence with(columnScope); weight 1f gives
            // the list the column's remaining height, and the bottom content padding keeps the
            // last item clear of that inset.
            LazyColumn(
                modifier = with(columnScope) {
                    Modifier
                        .weight(1f)
                        .fillMaxWidth()
                },
                contentPadding = PaddingValues(bottom = contentBottomPadding),
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                // These header, action, settings and tab rows always come first, and the tab
                // content items follow them.
                item { MeHeader(session) }
                item { MeProfileActions(onFollowers, session, onFollowing, state) }
                item { MeSettingsRow(onBookmarks, onArticles, onFollowing, session, onFollowers, onLanguageSettings, showLogoutConfirm) }
                item { MeTabRow(selectedHomeTab) }
                // Tab 0 lists own articles, tab 1 bookmarks, any other tab a placeholder.
                when (meScreenTab(selectedHomeTab)) {
                    // An empty list yields a single text item instead of zero items, so the tab
                    // never renders blank.
                    0 -> if (meScreenState(state).articles.isEmpty()) {
                        item { Text(stringResource(R.string.me_empty_posts)) }
                    } else {
                        // Each row gets a key built from the article id selector, which lets
                        // Compose keep row state when the list changes.
                        items(
                            count = meScreenState(state).articles.size,
                            key = MeArticlesKeyLookup({ it.id }, meScreenState(state).articles),
                            contentType = MeArticlesTypeLookup(MeArticlesDefaultContentType, meScreenState(state).articles),
                        ) { MeArticlesItemContent(meScreenState(state).articles, onArticle)(this, it) }
                    }
                    // This mirrors the articles branch, using the bookmarks list and its own empty
                    // text.
                    1 -> if (meScreenState(state).bookmarks.isEmpty()) {
                        item { Text(stringResource(R.string.me_empty_bookmarks)) }
                    } else {
                        items(
                            count = meScreenState(state).bookmarks.size,
                            key = MeArticlesKeyLookup({ it.id }, meScreenState(state).bookmarks),
                            contentType = MeArticlesTypeLookup(MeArticlesDefaultContentType, meScreenState(state).bookmarks),
                        ) { MeArticlesItemContent(meScreenState(state).bookmarks, onArticle)(this, it) }
                    }
                    else -> item { ComingSoonPanel() }
                }
            }
        } else {
            // Outside home mode "bookmarks" lists the bookmarks and any other mode the own articles;
            // mode also picks the empty-state body.
            if (meScreenList(state, mode).isEmpty()) {
                // The title is the same for every mode; only the body depends on mode.
                EmptyState(
                    title = stringResource(R.string.me_empty_content_title),
                    body = when (mode) {
                        "bookmarks" -> stringResource(R.string.me_empty_bookmarks_body)
                        else -> stringResource(R.string.me_empty_articles_body)
                    },
                )
            } else {
                // onLike is a no-op, so tapping like in this list has no effect.
                ArticleList(
                    articles = meScreenList(state, mode),
                    onArticle = onArticle,
                    onLike = {},
                    modifier = with(columnScope) {
                        Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    },
                    contentPadding = PaddingValues(bottom = contentBottomPadding),
                    onAuthor = onAuthor,
                )
            }
        }

        // Adds bottom spacing whenever no list was shown. In home mode meScreenList returns the
        // own articles, so the spacer appears there when articles are empty, whichever tab is
        // selected.
        if (meScreenState(state).loading || meScreenState(state).session == null || meScreenList(state, mode).isEmpty()) {
            Spacer(Modifier.height(contentBottomPadding))
        }
    }
}

/** The list a mode outside home shows: bookmarks for "bookmarks", else the own articles. */
private fun meScreenList(state: State<MeUiState>, mode: String) =
    if (mode == "bookmarks") meScreenState(state).bookmarks else meScreenState(state).articles
