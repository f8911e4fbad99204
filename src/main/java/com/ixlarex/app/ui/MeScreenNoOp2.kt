package com.ixlarex.app.ui

/**
 * Does nothing when invoked, and holds no state, so sharing it is harmless.
 */
private object MeScreenNoOp2 : Function0<Unit> {

    override fun invoke() = Unit
}
