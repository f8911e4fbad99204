/*
 * Maps an index to contentType of the item at that index.
 */
package com.ixlarex.app.ui

internal class FeedScreenItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = contentType(items[index])
}
