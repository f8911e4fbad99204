/*
 * Models an outcome as either a wrapped value or a failure message with an optional cause.
 */
package com.ixlarex.app.core

sealed interface AppResult<out T> {
    data class Success<T>(val value: T) : AppResult<T>
    data class Failure(val message: String, val cause: Throwable? = null) : AppResult<Nothing>
}
