/*
 * Content-type function that returns null for every item, whatever its value.
 */
package com.ixlarex.app.ui

internal object FeedScreenDefaultContentType : (Any?) -> Any? {

    override fun invoke(item: Any?): Nothing? = null
}
