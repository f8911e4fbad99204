/*
 * Runs article search from SearchViewModel's state, collected with lifecycle awareness. The text
 * field writes through setQuery. The trailing icon and the keyboard's search action share one
 * submit lambda, which hides the keyboard and searches with the current query. Tags from the
 * results appear as chips that open a tag by slug. The header adds shortcuts to tags, home,
 * notifications and the profile tab. The body then picks, in order, a spinner, an error with
 * retry, an empty state after a search, or the result list.
 */
package com.ixlarex.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Tag
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixlarex.app.R
import com.ixlarex.app.ui.common.EmptyState
import com.ixlarex.app.ui.common.ErrorState
import com.ixlarex.app.ui.common.LoadingState
import com.ixlarex.app.ui.common.LocalFloatingOverlayInset
import com.ixlarex.app.ui.search.SearchViewModel

@Composable
fun SearchScreen(
    onArticle: (String) -> Unit,
    onAuthor: (String) -> Unit,
    onTag: (String) -> Unit,
    onBack: () -> Unit = {},
    onTags: () -> Unit = {},
    onHome: () -> Unit = {},
    onNotifications: () -> Unit = {},
    onMe: () -> Unit = {},
    viewModel: SearchViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val keyboard = LocalSoftwareKeyboardController.current
    // Because state is a delegated property, state.query inside the lambda is read when the lambda
    // runs, so it always searches the latest text. keyboard can be null, and then the hide step is
    // skipped.
    val submit = {
        keyboard?.hide()
        viewModel.search(state.query)
    }
    // Tags are recomputed only when results changes. distinctBy keeps the first tag per slug. For
    // example, results tagged [kotlin, android] and [kotlin] give [kotlin, android].
    val tags = remember(state.results) { state.results.flatMap { it.tags }.distinctBy { it.slug } }
    Column(Modifier.fillMaxSize()) {
        ScreenHeader(
            title = stringResource(R.string.search_title),
            subtitle = stringResource(R.string.search_subtitle),
            onBack = onBack,
        ) {
            IconButton(onClick = onTags) {
                Icon(Icons.Outlined.Tag, contentDescription = stringResource(R.string.tags_title))
            }
            IconButton(onClick = onHome) {
                Icon(Icons.Outlined.Home, contentDescription = stringResource(R.string.tab_home))
            }
            IconButton(onClick = onNotifications) {
                Icon(Icons.Outlined.Notifications, contentDescription = stringResource(R.string.tab_notifications))
            }
            IconButton(onClick = onMe) {
                Icon(Icons.Outlined.Person, contentDescription = stringResource(R.string.tab_profile))
            }
        }
        OutlinedTextField(
            value = state.query,
            onValueChange = viewModel::setQuery,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            placeholder = { Text(stringResource(R.string.search_hint)) },
            trailingIcon = {
                IconButton(onClick = submit) {
                    Icon(Icons.Outlined.Search, contentDescription = stringResource(R.string.search_title))
                }
            },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { submit() }),
        )
        // The chip row is left out entirely when no result carries a tag.
        if (tags.isNotEmpty()) {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Tag chips are keyed by slug. The distinctBy above guarantees the keys are
                // unique.
                items(tags, key = { it.slug }) { tag ->
                    AssistChip(onClick = { onTag(tag.slug) }, label = { Text(tag.name) })
                }
            }
        }
        when {
            // Loading is checked first, so a stale error stays hidden while a new search runs.
            // Retry reuses submit, which hides the keyboard and searches the current query again.
            state.loading -> LoadingState(Modifier.fillMaxSize())
            state.error != null -> ErrorState(state.error.orEmpty(), submit)
            // searched separates "nothing searched yet" from "no matches". Before the first search
            // an empty result falls to the else branch and renders an empty list instead of this
            // message.
            state.searched && state.results.isEmpty() -> EmptyState(
                title = stringResource(R.string.search_empty_title),
                body = stringResource(R.string.search_empty_body),
                modifier = Modifier.fillMaxSize(),
            )
            else -> ArticleList(
                articles = state.results,
                onArticle = onArticle,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = LocalFloatingOverlayInset.current),
                onAuthor = onAuthor,
            )
        }
    }
}
