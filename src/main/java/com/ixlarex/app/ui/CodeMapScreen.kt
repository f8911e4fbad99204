/*
 * Hosts the app shell: a nav host inside a Scaffold, wrapped in a frosted-glass scope that is
 * given the space the floating dock covers. CodeMapScreen owns the nav controller and the auth
 * dialog flags, and passes them to CodeMapScreenNavHostContent together with the tab list and the
 * dock measurements. The selected tab is derived from the current route on every recomposition.
 * navigateTop switches tabs while keeping each tab's state, and ReloadOnSignIn lets screens
 * refresh once authCompletedTick changes.
 */
package com.ixlarex.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.ixlarex.app.R
import com.ixlarex.app.ui.common.FrostedGlassAppearance
import com.ixlarex.app.ui.common.FrostedGlassScope
import com.ixlarex.app.ui.common.FrostedGlassSurface
import com.ixlarex.app.ui.navigation.Routes
import com.ixlarex.app.ui.theme.EditorialNeutral

/**
 * Height shared by the dock surface and every tab item. It is also part of the content inset, so
 * changing it moves both.
 */
internal val DockHeight = 64.dp

@Composable
fun CodeMapScreen() {
    val navController = rememberNavController()
    // Plain remember, not saveable: the tick and both dialog flags go back to their defaults if
    // the activity is recreated. They are passed as State objects, so readers further down see
    // updates.
    val authCompletedTick = remember { mutableStateOf(0) }
    val authDialogVisible = remember { mutableStateOf(false) }
    val authRegister = remember { mutableStateOf(false) }
    // Any screen asks for sign-in through this: the flag chooses register or sign-in, and then the
    // dialog is shown.
    val openAuth: (Boolean) -> Unit = { register ->
        authRegister.value = register
        authDialogVisible.value = true
    }
    // Back from a screen that has nothing beneath it goes to the feed. launchSingleTop keeps a
    // second feed from stacking on top of an existing one.
    val navigateBackOrFeed: () -> Unit = {
        if (navController.previousBackStackEntry != null) {
            navController.popBackStack()
        } else {
            navController.navigate(Route.Feed.route) { launchSingleTop = true }
        }
    }
    // Each tab pairs its label, icons and route with a predicate on the current route. The profile
    // tab also counts as selected on Routes.MeArticles and Routes.LanguageSettings.
    val tabs = listOf(
        DockTab(stringResource(R.string.tab_home), Icons.Filled.Home, Icons.Outlined.Home, Routes.Feed) { it == Routes.Feed },
        DockTab(stringResource(R.string.tab_search), Icons.Filled.Search, Icons.Outlined.Search, Routes.Search) { it == Routes.Search },
        DockTab(stringResource(R.string.tab_notifications), Icons.Filled.Notifications, Icons.Outlined.Notifications, Routes.Notifications) { it == Routes.Notifications },
        DockTab(stringResource(R.string.tab_favorites), Icons.Filled.Bookmark, Icons.Outlined.BookmarkBorder, Routes.MeBookmarks) { it == Routes.MeBookmarks },
        DockTab(stringResource(R.string.tab_profile), Icons.Filled.Person, Icons.Outlined.Person, Routes.Me) {
            it == Routes.Me || it == Routes.MeArticles || it == Routes.LanguageSettings
        },
    )
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Before the back stack has an entry, the route is taken as Routes.Feed, so the home tab
    // starts out selected.
    val currentRoute = backStackEntry?.destination?.route ?: Routes.Feed
    // This is -1 when no predicate matches, for example on a route outside the five tabs.
    val selectedTabIndex = tabs.indexOfFirst { it.selected(currentRoute) }
    // The dock floats 12dp above the navigation bar. Content must also clear the dock itself, so
    // the inset adds DockHeight and another 12dp. For example, with a 48dp navigation bar,
    // bottomOffset is 60dp and contentInset is 60 + 64 + 12 = 136dp.
    val bottomOffset = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 12.dp
    val dockLayoutMetrics = DockLayoutMetrics(
        bottomOffset = bottomOffset,
        contentInset = bottomOffset + DockHeight + 12.dp,
    )

    val navHostContent = CodeMapScreenNavHostContent(
        navController = navController,
        navigateBackOrFeed = navigateBackOrFeed,
        tabs = tabs,
        selectedTabIndex = selectedTabIndex,
        dockLayoutMetrics = dockLayoutMetrics,
        openAuth = openAuth,
        authCompletedTick = authCompletedTick,
        authDialogVisible = authDialogVisible,
        authRegister = authRegister,
    )

    // The dock's content inset is passed as floatingOverlayInset to the content beneath. The
    // Scaffold applies only status bar insets, so the bottom space is left to that inset.
    FrostedGlassScope(floatingOverlayInset = dockLayoutMetrics.contentInset) {
        // Called through the class type: a class with a composable function supertype gets no
        // generic invoke bridge, so Scaffold must not call it as a plain Function3.
        Scaffold(
            containerColor = MaterialTheme.colorScheme.background,
            contentWindowInsets = WindowInsets.statusBars,
        ) { innerPadding -> navHostContent.invoke(innerPadding) }
    }
}

/** Switches tab: pops to the start destination, saving and restoring each tab's state. */
internal fun NavHostController.navigateTop(route: String) {
    // popUpTo the start destination keeps only one tab on the stack. saveState together with
    // restoreState brings back a tab's screens when the user returns to it. launchSingleTop avoids
    // a duplicate entry when the current tab is selected again.
    navigate(route) {
        popUpTo(graph.findStartDestination().id) { saveState = true }
        launchSingleTop = true
        restoreState = true
    }
}

@Composable
internal fun FloatingCapsuleDock(
    tabs: List<DockTab>,
    selectedIndex: Int,
    onSelected: (DockTab) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The surface gives the dock the full width and DockHeight. The tabs themselves are laid out
    // by the BoxWithConstraints-scoped overload, which can read the available width.
    FrostedGlassSurface(
        modifier = modifier
            .fillMaxWidth()
            .height(DockHeight),
        appearance = FrostedGlassAppearance.CapsuleDock,
    ) {
        BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
            // The this receiver and the onTabSelected name select the BoxWithConstraintsScope
            // extension, not this function, so the call does not recurse.
            this.FloatingCapsuleDock(tabs = tabs, selectedIndex = selectedIndex, onTabSelected = onSelected)
        }
    }
}

@Composable
internal fun DockTabItem(
    tab: DockTab,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Selected tabs are drawn in black and the others in EditorialNeutral, for both the icon and
    // the label.
    val color = if (selected) Color.Black else EditorialNeutral
    // selectable with Role.Tab exposes each item to accessibility services as a tab along with its
    // selected state.
    Column(
        modifier = modifier
            .height(DockHeight)
            .selectable(selected = selected, onClick = onClick, role = Role.Tab),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Icon(
            imageVector = if (selected) tab.selectedIcon else tab.unselectedIcon,
            contentDescription = null,
            tint = color,
            modifier = Modifier.size(22.dp),
        )
        Text(text = tab.label, color = color, fontSize = 11.sp, maxLines = 1)
    }
}

/**
 * Reloads a screen when a sign-in completes while it is shown (authCompletedTick changes), but not
 * when it first enters composition, where its view model has just loaded.
 */
@Composable
internal fun ReloadOnSignIn(authCompletedTick: Int, reload: () -> Unit) {
    // Starts at the tick seen on first composition, so the effect's first run finds them equal and
    // does nothing. rememberSaveable keeps the last seen tick when the screen is restored.
    var seenTick by rememberSaveable { mutableIntStateOf(authCompletedTick) }
    LaunchedEffect(authCompletedTick) {
        // For example, entering with tick 2 stores 2 and skips the reload. A sign-in that raises
        // the tick to 3 reruns the effect, which stores 3 and reloads once.
        if (authCompletedTick != seenTick) {
            seenTick = authCompletedTick
            reload()
        }
    }
}
