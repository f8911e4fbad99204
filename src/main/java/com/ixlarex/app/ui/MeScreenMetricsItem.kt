/*
 * Draws the metric row as one lazy list item, reading likes, follow counts and bookmarks from
 * state, and hands the session user's id to the follower and following callbacks when they are
 * tapped.
 */
package com.ixlarex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.ixlarex.app.domain.model.SessionUser
import com.ixlarex.app.ui.me.MeUiState

internal class MeScreenMetricsItem(
    private val onFollowers: (String) -> Unit,
    private val session: SessionUser,
    private val onFollowing: (String) -> Unit,
    private val state: State<MeUiState>,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(lazyItemScope: LazyItemScope) {
        // Because state.value is read inside this composable, any change to the state recomposes
        // the row with fresh counts.
        MeMetricRow(
            likes = state.value.totalLikes,
            following = state.value.follow.followingCount,
            followers = state.value.follow.followerCount,
            bookmarks = state.value.bookmarkCount,
            onFollowers = { onFollowers(session.id) },
            onFollowing = { onFollowing(session.id) },
        )
    }
}
