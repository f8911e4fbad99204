/*
 * Runs a block and wraps its result in AppResult, turning any thrown error into a Failure.
 */
package com.ixlarex.app.core

fun <T> runAppCatching(block: () -> T): AppResult<T> = try {
    AppResult.Success(block())
} catch (error: Throwable) {
    AppResult.Failure(error.toFriendlyMessage(), error)
}

/**
 * A missing or blank message is replaced by the localized generic request-failed text.
 */
fun Throwable.toFriendlyMessage(): String = message?.takeIf { it.isNotBlank() } ?: AppStrings.requestFailed()
