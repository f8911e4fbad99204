/*
 * Two screens list tags and a tag's articles, and both read one TagsViewModel type. TagsScreen
 * sends the tapped tag's slug to onTagClick, and TagArticlesScreen shows that tag's articles. Each
 * collects the model's state with lifecycle awareness and picks one body in a fixed order:
 * spinner, then error with retry, then content. The spinner covers only a load with nothing yet to
 * show, so a refresh over rows already on screen keeps those rows visible. Search, article and
 * author taps are plain callbacks, and the caller handles navigation.
 */
package com.ixlarex.app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import com.ixlarex.app.R
import com.ixlarex.app.ui.common.EmptyState
import com.ixlarex.app.ui.common.ErrorState
import com.ixlarex.app.ui.common.LoadingState
import com.ixlarex.app.ui.common.LocalFloatingOverlayInset
import com.ixlarex.app.ui.tags.TagsViewModel

@Composable
fun TagsScreen(
    onBack: () -> Unit,
    onTagClick: (String) -> Unit,
    onSearch: () -> Unit = {},
    viewModel: TagsViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    Column(Modifier.fillMaxSize()) {
        ScreenHeader(
            title = stringResource(R.string.tags_title),
            subtitle = stringResource(R.string.tags_subtitle),
            onBack = onBack,
        ) {
            IconButton(onClick = onSearch) {
                Icon(Icons.Outlined.Search, contentDescription = stringResource(R.string.search_title))
            }
        }
        when {
            // An error is checked only after this case, so loading with no tags shows the spinner
            // even if error is also set. When tags are empty, loading is false and error is null,
            // the list renders with no rows.
            state.loading && state.tags.isEmpty() -> LoadingState(Modifier.fillMaxSize())
            state.error != null -> ErrorState(state.error.orEmpty(), viewModel::refresh)
            else -> LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = LocalFloatingOverlayInset.current)) {
                // Rows are keyed by tag id, so each row keeps its state when the list changes. Ids
                // must be unique, because LazyColumn rejects duplicate keys.
                items(state.tags, key = { it.id }) { tag ->
                    ListItem(
                        headlineContent = { Text(tag.name) },
                        modifier = Modifier.clickable { onTagClick(tag.slug) },
                    )
                }
            }
        }
    }
}

@Composable
fun TagArticlesScreen(
    onBack: () -> Unit,
    onArticle: (String) -> Unit,
    onAuthor: (String) -> Unit = {},
    viewModel: TagsViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The slug comes from the navigation entry's arguments. If the owner is not a
    // NavBackStackEntry, or it has no slug, the header shows the plain title. Otherwise slug
    // kotlin gives the title followed by " #kotlin".
    val slug = (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.arguments?.getString("slug")
    val title = stringResource(R.string.tag_articles_title)
    Column(Modifier.fillMaxSize()) {
        ScreenHeader(
            title = if (slug != null) "$title #$slug" else title,
            subtitle = stringResource(R.string.tag_articles_subtitle),
            onBack = onBack,
        )
        when {
            // Example: loading with articles already present skips the spinner and, if error is
            // null, falls through to the list. An error takes the whole screen even when older
            // articles exist.
            state.loading && state.articles.isEmpty() -> LoadingState(Modifier.fillMaxSize())
            state.error != null -> ErrorState(state.error.orEmpty(), viewModel::refresh)
            state.articles.isEmpty() -> EmptyState(
                title = stringResource(R.string.tag_articles_empty_title),
                body = stringResource(R.string.tag_articles_empty_body),
                modifier = Modifier.fillMaxSize(),
            )
            else -> ArticleList(
                articles = state.articles,
                onArticle = onArticle,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = LocalFloatingOverlayInset.current),
                onAuthor = onAuthor,
            )
        }
    }
}
