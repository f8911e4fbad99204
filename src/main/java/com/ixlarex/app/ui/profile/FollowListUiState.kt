/*
 * Screen state for a follow list; loading starts true before the first fetch.
 */
package com.ixlarex.app.ui.profile

import com.ixlarex.app.domain.model.User

data class FollowListUiState(val users: List<User> = emptyList(), val loading: Boolean = true, val error: String? = null)
