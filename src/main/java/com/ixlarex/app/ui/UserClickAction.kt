/*
 * Binds a user to an id callback, giving a no-argument handler that passes that user's id.
 */
package com.ixlarex.app.ui

import com.ixlarex.app.domain.model.User

internal class UserClickAction(private val onUser: (String) -> Unit, private val user: User) : () -> Unit {
    override fun invoke() {
        onUser(user.id)
    }
}
