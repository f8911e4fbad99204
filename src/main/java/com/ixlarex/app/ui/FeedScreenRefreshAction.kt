/*
 * Refresh callback that calls refresh on the held FeedViewModel each time it runs.
 */
package com.ixlarex.app.ui

import com.ixlarex.app.ui.feed.FeedViewModel

internal class FeedScreenRefreshAction(
    private val receiver: FeedViewModel,
) : () -> Unit {

    override fun invoke() {
        receiver.refresh()
    }
}
