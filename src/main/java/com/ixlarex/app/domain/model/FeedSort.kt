/*
 * Defines two feed orderings as enum constants: Recommended and Latest.
 */
package com.ixlarex.app.domain.model

enum class FeedSort {
    Recommended,
    Latest
}
