package com.ixlarex.app.ui

// Default content type: null for every item.
object CodeMapScreenKtArticleListLambda49Lambda48InlinedItemsDefault1 : (Any?) -> Nothing? {

    /**
     * Every item gets the same null content type, so any item slot can be reused for any other.
     */
    override fun invoke(any: Any?): Nothing? {
        return null
    }
}
