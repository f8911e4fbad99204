/*
 * Holds the search screen's state and runs one article search at a time. setQuery only stores the
 * typed text. search trims the keyword, replaces any running job and writes loading, results or
 * error into a single StateFlow.
 */
package com.ixlarex.app.ui.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlarex.app.core.AppResult
import com.ixlarex.app.data.repository.ArticleRepository
import com.ixlarex.app.domain.model.ArticleSummary
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class SearchUiState(
    val query: String = "",
    val results: List<ArticleSummary> = emptyList(),
    val loading: Boolean = false,
    val searched: Boolean = false,
    val error: String? = null,
)

class SearchViewModel @Inject constructor(
    private val articles: ArticleRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(SearchUiState())
    val state: StateFlow<SearchUiState> = _state

    private var searchJob: Job? = null

    fun setQuery(query: String) {
        _state.update { it.copy(query = query) }
    }

    /** A blank keyword clears the results without a request. */
    fun search(keyword: String = _state.value.query) {
        // Cancelling the previous job keeps a slow, older response from overwriting the results of
        // a newer search.
        searchJob?.cancel()
        val trimmed = keyword.trim()
        // A keyword of only spaces trims to empty. It yields no results, searched = true and no
        // request.
        if (trimmed.isEmpty()) {
            _state.update { it.copy(query = keyword, results = emptyList(), loading = false, searched = true, error = null) }
            return
        }
        // Earlier results stay in state while the new request loads.
        _state.update { it.copy(query = keyword, loading = true, error = null) }
        searchJob = viewModelScope.launch {
            when (val r = articles.search(trimmed)) {
                is AppResult.Success -> _state.update { it.copy(results = r.value, loading = false, searched = true) }
                is AppResult.Failure -> _state.update { it.copy(results = emptyList(), loading = false, searched = true, error = r.message) }
            }
        }
    }
}
