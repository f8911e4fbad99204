/*
 * Shows the paginated article feed driven by FeedViewModel's state, which is collected with
 * lifecycle awareness so updates stop while the screen is not at least started. The header links
 * to search and tags, and two chips switch the sort through setSort. Below them one branch is
 * chosen from the item count, the loading flag and the error. Once items exist, FeedList takes
 * over and shows loading and error inside the list. It calls loadMore whenever the last laid-out
 * row is visible and more pages remain. Retry in both places uses the same remembered
 * FeedScreenRefreshAction.
 */
package com.ixlarex.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Tag
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixlarex.app.R
import com.ixlarex.app.domain.model.ArticleSummary
import com.ixlarex.app.domain.model.FeedSort
import com.ixlarex.app.ui.common.EmptyState
import com.ixlarex.app.ui.common.ErrorRetryRow
import com.ixlarex.app.ui.common.ErrorState
import com.ixlarex.app.ui.common.LoadingState
import com.ixlarex.app.ui.common.LocalFloatingOverlayInset
import com.ixlarex.app.ui.feed.FeedUiState
import com.ixlarex.app.ui.feed.FeedViewModel

@Composable
fun FeedScreen(
    onArticle: (String) -> Unit,
    onAuthor: (String) -> Unit,
    onSearch: () -> Unit,
    onTags: () -> Unit,
    viewModel: FeedViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on viewModel, so recompositions reuse one action instance and only a different view
    // model creates a new one.
    val onRetry = remember(viewModel) { FeedScreenRefreshAction(viewModel) }
    Column(Modifier.fillMaxSize()) {
        ScreenHeader(
            title = stringResource(R.string.feed_title),
            subtitle = stringResource(R.string.feed_subtitle),
        ) {
            IconButton(onClick = onSearch) {
                Icon(Icons.Outlined.Search, contentDescription = stringResource(R.string.search_title))
            }
            IconButton(onClick = onTags) {
                Icon(Icons.Outlined.Tag, contentDescription = stringResource(R.string.tags_title))
            }
        }
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            FilterChip(
                selected = state.sort == FeedSort.Recommended,
                onClick = { viewModel.setSort(FeedSort.Recommended) },
                label = { Text(stringResource(R.string.sort_recommended)) },
            )
            FilterChip(
                selected = state.sort == FeedSort.Latest,
                onClick = { viewModel.setSort(FeedSort.Latest) },
                label = { Text(stringResource(R.string.sort_latest)) },
            )
        }
        when {
            // The order of the branches matters because the first three apply only while there are
            // no items. With no items, loading wins over an error. For example, loading=true with
            // error="x" still shows the spinner. With at least one item the list is always shown,
            // and errors and paging move into its footer.
            state.items.isEmpty() && state.loading -> LoadingState(Modifier.fillMaxSize())
            // The guard has already checked that error is non-null; orEmpty only narrows the
            // nullable type for ErrorState.
            state.items.isEmpty() && state.error != null -> ErrorState(state.error.orEmpty(), onRetry)
            state.items.isEmpty() -> EmptyState(
                title = stringResource(R.string.feed_empty_title),
                body = stringResource(R.string.feed_empty_body),
                modifier = Modifier.fillMaxSize(),
            )
            else -> FeedList(state, onArticle, onAuthor, viewModel::loadMore, onRetry)
        }
    }
}

@Composable
private fun FeedList(
    state: FeedUiState,
    onArticle: (String) -> Unit,
    onAuthor: (String) -> Unit,
    onLoadMore: () -> Unit,
    onRetry: () -> Unit,
) {
    val items = state.items
    val listState = rememberLazyListState()
    // derivedStateOf turns per-frame scroll changes into a boolean, so readers recompose only when
    // it flips. totalItemsCount includes the footer row, so with 20 articles plus a spinner the
    // last index is 20. For an empty layout, -1 >= -1 also yields true.
    val reachedEnd by remember(listState) {
        derivedStateOf {
            val info = listState.layoutInfo
            (info.visibleItemsInfo.lastOrNull()?.index ?: -1) >= info.totalItemsCount - 1
        }
    }
    // items.size is a key so that after a page arrives the effect runs again even if reachedEnd
    // stayed true. Without it, a short page that leaves the end in view would never trigger the
    // next load.
    LaunchedEffect(reachedEnd, state.hasMore, items.size) {
        if (reachedEnd && state.hasMore) onLoadMore()
    }
    LazyColumn(
        state = listState,
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = LocalFloatingOverlayInset.current),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Each key is the article id, reached by casting the element to ArticleSummary. LazyColumn
        // throws on duplicate keys, so ids must be unique across all loaded pages.
        items(
            count = items.size,
            key = FeedScreenItemKey({ item: Any -> (item as ArticleSummary).id }, items),
            contentType = FeedScreenItemContentType(FeedScreenDefaultContentType, items),
        ) { index ->
            FeedItemContent(items, index, onArticle, onAuthor)
        }
        // Only one footer row appears at a time, and the append spinner takes precedence over a
        // pending error.
        if (state.appending) {
            item {
                Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
        } else if (state.error != null) {
            item { ErrorRetryRow(state.error, onRetry) }
        }
    }
}
