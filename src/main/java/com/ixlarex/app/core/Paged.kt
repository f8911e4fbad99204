/*
 * Holds one page of results together with the overall total.
 */
package com.ixlarex.app.core

data class Paged<T>(
    val items: List<T>,
    val total: Int,
    val page: Int,
    val pageSize: Int
) {
    /**
     * For example, page 2 of size 20 with a total of 45 gives 40 < 45, so more remain.
     */
    val hasMore: Boolean get() = page * pageSize < total
}
