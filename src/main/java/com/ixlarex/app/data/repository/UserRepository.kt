/*
 * Contract for loading one user's profile by id, possibly null.
 */
package com.ixlarex.app.data.repository

import com.ixlarex.app.core.AppResult
import com.ixlarex.app.domain.model.User

interface UserRepository {
    suspend fun profile(userId: String): AppResult<User?>
}
