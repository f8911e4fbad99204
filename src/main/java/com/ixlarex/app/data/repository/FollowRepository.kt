/*
 * Declares follow relations for a target user: reading a follow state, setting it, and paged
 * follower and following lists for any user id, each returned in AppResult.
 */
package com.ixlarex.app.data.repository

import com.ixlarex.app.core.AppResult
import com.ixlarex.app.core.Paged
import com.ixlarex.app.domain.model.FollowState
import com.ixlarex.app.domain.model.User

interface FollowRepository {
    suspend fun state(targetUserId: String): AppResult<FollowState>
    suspend fun toggle(targetUserId: String, followed: Boolean): AppResult<Unit>
    suspend fun followers(userId: String, page: Int, pageSize: Int): AppResult<Paged<User>>
    suspend fun following(userId: String, page: Int, pageSize: Int): AppResult<Paged<User>>
}
