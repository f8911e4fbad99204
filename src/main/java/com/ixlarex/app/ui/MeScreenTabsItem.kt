/*
 * Draws the content tabs as one lazy list item, with the selected tab index held in
 * selectedHomeTab.
 */
package com.ixlarex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class MeScreenTabsItem(
    private val selectedHomeTab: MutableState<Int>,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(lazyItemScope: LazyItemScope) {
        // Selecting a tab writes its index into selectedHomeTab, which recomposes anything reading
        // that state.
        MeContentTabs(
            selectedTab = selectedHomeTab.value,
            onTabSelected = { selectedHomeTab.value = it },
        )
    }
}
