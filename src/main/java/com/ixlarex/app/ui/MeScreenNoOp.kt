package com.ixlarex.app.ui

/**
 * A stateless handler that ignores the event, so one instance serves every caller.
 */
internal object MeScreenNoOp : Function0<Unit> {

    override fun invoke() = Unit
}
