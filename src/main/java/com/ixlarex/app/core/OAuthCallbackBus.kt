/*
 * Passes OAuth callback codes from the receiving side to a collector as a flow, shared as one
 * injected singleton.
 */
package com.ixlarex.app.core

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

@Singleton
class OAuthCallbackBus @Inject constructor() {
    /**
     * Conflated, so only the latest code not yet received is kept and trySend does not fail for
     * lack of room.
     */
    private val channel = Channel<String>(Channel.CONFLATED)
    val callbacks: Flow<String> = channel.receiveAsFlow()
    fun postCallback(code: String) {
        channel.trySend(code)
    }
}
