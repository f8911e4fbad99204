/*
 * Lists the three positions that BottomSheetState can hold and save by name.
 */
package com.ixlarex.app.ui.common

enum class BottomSheetValue {
    Hidden,
    HalfExpanded,
    Expanded,
}
