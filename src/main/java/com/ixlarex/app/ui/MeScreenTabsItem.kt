package com.ixlarex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

private class MeScreenTabsItem(
    private val selectedHomeTab: MutableState<Int>,
) : Function3<LazyItemScope, Composer?, Int, Unit> {

    override fun invoke(
        p1: LazyItemScope,
        p2: Composer?,
        p3: Int,
    ) {
        // The selection lives in selectedHomeTab, shared with the caller, and writing it
        // recomposes every reader.
        MeContentTabs(
            selectedTab = selectedHomeTab.value,
            onTabSelected = { selectedHomeTab.value = it },
        )
    }
}
