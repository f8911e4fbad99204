/*
 * Draws a dock of equal-width tabs with a soft capsule that slides behind the selected tab. Each
 * slot is the scope's maximum width divided by the tab count. The capsule's left offset animates
 * to slot width times the selected index over 360 ms. The capsule is drawn before the tab row, so
 * it sits beneath the tab content. The caller owns the selection and only hears about taps through
 * the callback.
 */
package com.ixlarex.app.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun BoxWithConstraintsScope.FloatingCapsuleDock(
    tabs: List<DockTab>,
    selectedIndex: Int,
    onTabSelected: (DockTab) -> Unit,
) {
    // With a maxWidth of 360.dp and four tabs, each slot is 90.dp, so selecting index 2 targets an
    // offset of 180.dp.
    val tabWidth = maxWidth / tabs.size
    val indicatorOffset by animateDpAsState(
        targetValue = tabWidth * selectedIndex,
        animationSpec = tween(360, easing = FastOutSlowInEasing),
        label = "dockIndicatorOffset",
    )
    Box(
        modifier = Modifier
            .offset(x = indicatorOffset)
            .width(tabWidth)
            .height(DockHeight),
        contentAlignment = Alignment.Center,
    ) {
        // A larger, blurred, faint dark capsule sits behind the lighter one and acts as a soft
        // shadow.
        Box(
            modifier = Modifier
                .size(58.dp)
                .blur(9.dp)
                .background(Color.Black.copy(alpha = 0.055f), RoundedCornerShape(29.dp)),
        )
        Box(
            modifier = Modifier
                .size(54.dp)
                .background(Color(0xFFF3F3F3).copy(alpha = 0.86f), RoundedCornerShape(27.dp)),
        )
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Equal weights give each item the same share of the full width, which keeps the items
        // lined up with the indicator offsets.
        tabs.forEachIndexed { index, tab ->
            DockTabItem(
                tab = tab,
                selected = index == selectedIndex,
                onClick = { onTabSelected(tab) },
                modifier = Modifier.weight(1f),
            )
        }
    }
}
