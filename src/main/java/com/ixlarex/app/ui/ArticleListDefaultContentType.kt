package com.ixlarex.app.ui

// Default content type: null for every item.
object ArticleListDefaultContentType : (Any?) -> Nothing? {

    /**
     * Every item gets the same null content type, so any item slot can be reused for any other.
     */
    override fun invoke(any: Any?): Nothing? {
        return null
    }
}
