/*
 * Keeps a bottom sheet's position as Compose snapshot state, so composables that read currentValue
 * recompose when show or hide sets it.
 */
package com.ixlarex.app.ui.common

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue

class BottomSheetState(initialValue: BottomSheetValue = BottomSheetValue.Expanded) {
    var currentValue by mutableStateOf(initialValue)
        private set

    fun show(value: BottomSheetValue = BottomSheetValue.Expanded) {
        currentValue = value
    }

    fun hide() {
        currentValue = BottomSheetValue.Hidden
    }

    companion object {
        /**
         * Saves the enum constant's name and restores it with valueOf, so renaming a constant
         * makes names saved earlier fail to restore.
         */
        val Saver: Saver<BottomSheetState, String> = Saver(
            save = { it.currentValue.name },
            restore = { BottomSheetState(BottomSheetValue.valueOf(it)) },
        )
    }
}
