/*
 * Keeps one FeedUiState flow for the feed screen and changes it only through update and copy.
 * Creating the view model starts a first-page load and a tag load. refresh replaces the items with
 * page 1, loadMore adds the next page, and setSort clears the list and then refreshes. Two job
 * fields track the page loads, so starting a refresh or changing the sort cancels an append still
 * in flight.
 */
package com.ixlarex.app.ui.feed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlarex.app.core.AppResult
import com.ixlarex.app.data.repository.ArticleRepository
import com.ixlarex.app.domain.model.FeedSort
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FeedViewModel @Inject constructor(
    private val articles: ArticleRepository
) : ViewModel() {

    private val _state = MutableStateFlow(FeedUiState())
    val state: StateFlow<FeedUiState> = _state

    /**
     * Read by the loadMore guard and cancelled by refresh and setSort, so an append for an old
     * sort or list never merges into the new one.
     */
    private var appendJob: Job? = null
    private var refreshJob: Job? = null

    init {
        refresh()
        loadTags()
    }

    fun setSort(sort: FeedSort) {
        // Picking the sort already shown returns early, so the loaded pages are kept.
        if (_state.value.sort == sort) return
        appendJob?.cancel()
        // The list is cleared before refresh runs, so the screen shows an empty, loading list
        // rather than items from the old sort.
        _state.update {
            it.copy(
                sort = sort,
                items = emptyList(),
                page = 1,
                hasMore = false,
                appending = false,
                error = null
            )
        }
        refresh()
    }

    /** loading means the current page is being refreshed; the first empty load and a reload share it. */
    fun refresh() {
        appendJob?.cancel()
        // A newer refresh (say, for another sort) replaces the one in flight, so a late page of
        // the old sort never lands.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            _state.update { it.copy(loading = true, appending = false, error = null, page = 1) }
            // Read after the update inside the coroutine, so it picks up the sort that setSort has
            // just written.
            val sort = _state.value.sort
            when (val r = articles.feed(sort, page = 1, pageSize = PAGE_SIZE)) {
                is AppResult.Success -> _state.update { it.copy(items = r.value.items, page = 1, hasMore = r.value.hasMore, loading = false) }
                is AppResult.Failure -> _state.update { it.copy(loading = false, error = r.message) }
            }
        }
    }

    /** Appends the next page only after the first page has loaded, never while empty, refreshing or failed. */
    fun loadMore() {
        val s = _state.value
        // Example: with page 1 loaded and hasMore true, the first call passes; a second call
        // returns here because appending is already true.
        if (s.loading || s.appending || !s.hasMore || appendJob?.isActive == true) return
        // page only moves forward on success, so a failed append for page 3 tries page 3 again
        // next time.
        val nextPage = s.page + 1
        // Set before the launch so the guard sees it at once, even before the coroutine starts.
        _state.update { it.copy(appending = true, error = null) }
        appendJob = viewModelScope.launch {
            when (val r = articles.feed(s.sort, page = nextPage, pageSize = PAGE_SIZE)) {
                is AppResult.Success -> _state.update {
                    it.copy(
                        items = it.items + r.value.items,
                        page = nextPage,
                        hasMore = r.value.hasMore,
                        appending = false
                    )
                }
                is AppResult.Failure -> _state.update {
                    it.copy(appending = false, error = r.message)
                }
            }
        }
    }

    private fun loadTags() {
        viewModelScope.launch {
            // A failed tag load is dropped: tags stay empty and no error is shown.
            articles.tags().let { if (it is AppResult.Success) _state.update { s -> s.copy(tags = it.value) } }
        }
    }

    private companion object {
        /**
         * Both refresh and loadMore ask for this many items per page.
         */
        const val PAGE_SIZE = 12
    }
}
