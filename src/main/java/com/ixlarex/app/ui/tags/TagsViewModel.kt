/*
 * Loads either the articles for one tag slug or the full tag list, depending on whether a slug is
 * in the saved navigation state, and exposes the outcome as a read-only state flow. Each refresh
 * launches a coroutine that first marks loading and clears the error, then writes the items or the
 * failure message and clears loading.
 */
package com.ixlarex.app.ui.tags

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlarex.app.core.AppResult
import com.ixlarex.app.data.repository.ArticleRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TagsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: ArticleRepository,
) : ViewModel() {

    /**
     * Null when no slug argument was passed, which selects the tag list mode.
     */
    private val slug: String? = savedStateHandle["slug"]
    private val _state = MutableStateFlow(TagsUiState())
    val state: StateFlow<TagsUiState> = _state

    init { refresh() }

    fun refresh() {
        viewModelScope.launch {
            setState { copy(loading = true, error = null) }
            if (slug != null) {
                // Only the first page of 50 articles is requested here.
                when (val result = repository.articlesByTagSlug(slug, 1, 50)) {
                    is AppResult.Success -> setState { copy(articles = result.value.items, loading = false) }
                    is AppResult.Failure -> setState { copy(loading = false, error = result.message) }
                }
            } else {
                when (val result = repository.tags()) {
                    is AppResult.Success -> setState { copy(tags = result.value, loading = false) }
                    is AppResult.Failure -> setState { copy(loading = false, error = result.message) }
                }
            }
        }
    }

    private fun setState(transform: TagsUiState.() -> TagsUiState) {
        _state.update(transform)
    }
}
