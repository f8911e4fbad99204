/*
 * Holds two independent flags, liked and bookmarked, both false by default.
 */
package com.ixlarex.app.domain.model

data class InteractionState(
    val liked: Boolean = false,
    val bookmarked: Boolean = false
)
