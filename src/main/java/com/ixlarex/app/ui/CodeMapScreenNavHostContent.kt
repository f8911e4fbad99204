/*
 * Builds the main screen body from the padding a surrounding layout passes in: a full-size box
 * holding the navigation graph, a floating tab dock and the auth dialog. They are stacked in that
 * order, so the dock and dialog draw above the current screen. Each destination gets callbacks
 * that call the shared navController, mostly with launchSingleTop so repeated taps don't stack
 * duplicate entries. Three MutableState holders are shared with the caller: the dialog's
 * visibility, its register mode, and a counter that goes up once per completed authentication.
 * Screens that can demand auth receive the counter's current value, so each increment recomposes
 * them with the new number.
 */
package com.ixlarex.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.ixlarex.app.ui.auth.AuthDialogHost
import com.ixlarex.app.ui.common.frostedGlassSource

/**
 * Implements a composable function of PaddingValues, so an instance can be passed to any slot
 * expecting content that receives padding. All navigation and auth wiring arrives through the
 * constructor.
 */
internal class CodeMapScreenNavHostContent(
    private val navController: NavHostController,
    private val navigateBackOrFeed: () -> Unit,
    private val tabs: List<DockTab>,
    private val selectedTabIndex: Int,
    private val dockLayoutMetrics: DockLayoutMetrics,
    private val openAuth: (Boolean) -> Unit,
    private val authCompletedTick: MutableState<Int>,
    private val authDialogVisible: MutableState<Boolean>,
    private val authRegister: MutableState<Boolean>,
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(innerPadding: PaddingValues) {
    // Padding is applied before fillMaxSize and background, so the box fills only the area inside
    // innerPadding, and the padded region is neither covered nor coloured.
    Box(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart,
    ) {
        // The graph starts at "feed". Each composable entry below matches a route string, and
        // routes with braces capture those path segments as named arguments.
        NavHost(
            navController = navController,
            startDestination = "feed",
            modifier = Modifier
                .fillMaxSize()
                .frostedGlassSource(),
        ) {
            composable("feed") {
                FeedScreen(
                    onArticle = { id -> navController.navigate(Route.Article.path(id)) { launchSingleTop = true } },
                    onAuthor = { authorId -> navController.navigate(Route.Profile.path(authorId)) { launchSingleTop = true } },
                    onSearch = {
                        navController.navigate(Route.Search.route) {
                            // Going to search pops everything above the feed entry, saving that
                            // state, and restores any state search saved earlier, so search comes
                            // back as it was rather than fresh.
                            launchSingleTop = true
                            restoreState = true
                            popUpTo(Route.Feed.route) { saveState = true }
                        }
                    },
                    onTags = {
                        navController.navigate(Route.Tags.route) {
                            // Tags opens with restoreState false, so state saved for it by an
                            // earlier popUpTo is not reapplied.
                            launchSingleTop = true
                            restoreState = false
                        }
                    },
                )
            }
            // Search is the only destination here whose back callback pops the stack directly
            // instead of calling navigateBackOrFeed. It also carries its own home, notifications
            // and me shortcuts.
            composable("search") {
                SearchScreen(
                    onArticle = { id -> navController.navigate(Route.Article.path(id)) { launchSingleTop = true } },
                    onAuthor = { authorId ->
                        navController.navigate(Route.Profile.path(authorId)) { launchSingleTop = true }
                    },
                    onTag = { slug ->
                        navController.navigate(Route.Tag.path(slug)) { launchSingleTop = true }
                    },
                    onBack = { navController.popBackStack() },
                    onTags = {
                        navController.navigate(Route.Tags.route) {
                            launchSingleTop = true
                            restoreState = false
                        }
                    },
                    onHome = {
                        navController.navigate(Route.Feed.route) {
                            // Home pops back to the feed entry while saving what was above it, and
                            // restoreState reapplies the feed's saved state. This is the same save
                            // and restore pairing used when the feed opens search.
                            popUpTo(Route.Feed.route) { saveState = true }
                            launchSingleTop = true
                            restoreState = true
                        }
                    },
                    onNotifications = {
                        navController.navigate(Route.Notifications.route) {
                            // Notifications and me open without restoring saved state, like the
                            // tags shortcut.
                            launchSingleTop = true
                            restoreState = false
                        }
                    },
                    onMe = {
                        navController.navigate(Route.Me.route) {
                            launchSingleTop = true
                            restoreState = false
                        }
                    },
                )
            }
            composable("tags") {
                TagsScreen(
                    onTagClick = { slug ->
                        navController.navigate(Route.Tag.path(slug)) { launchSingleTop = true }
                    },
                    onBack = navigateBackOrFeed,
                    onSearch = {
                        navController.navigate(Route.Search.route) {
                            // Uses the same options as the feed's search callback, so search
                            // opened from tags also clears the stack down to the feed first.
                            launchSingleTop = true
                            restoreState = true
                            popUpTo(Route.Feed.route) { saveState = true }
                        }
                    },
                )
            }
            // Notifications gets no callbacks, so leaving it depends on the dock or the back
            // stack.
            composable("notifications") {
                NotificationsScreen()
            }
            composable("settings/language") {
                LanguageSettingsScreen(onBack = navigateBackOrFeed)
            }
            // The slug is declared as a string argument, so a path such as tag/kotlin yields slug
            // "kotlin". The screen itself receives no slug parameter here.
            composable(
                "tag/{slug}",
                arguments = listOf(navArgument("slug") { type = NavType.StringType }),
            ) {
                TagArticlesScreen(
                    onArticle = { id -> navController.navigate(Route.Article.path(id)) { launchSingleTop = true } },
                    onAuthor = { id -> navController.navigate(Route.Profile.path(id)) { launchSingleTop = true } },
                    onBack = navigateBackOrFeed,
                )
            }
            composable(
                "article/{id}",
                arguments = listOf(navArgument("id") { type = NavType.StringType }),
            ) {
                // openAuth is forwarded unchanged, so this screen chooses the Boolean itself,
                // whereas the me routes always pass false. authCompletedTick.value is read during
                // composition, so when onDone raises it, for example from 2 to 3, this screen
                // recomposes with 3.
                ArticleScreen(
                    onBack = navigateBackOrFeed,
                    onAuthor = { authorId ->
                        navController.navigate(Route.Profile.path(authorId)) {
                            launchSingleTop = true
                        }
                    },
                    onTag = { slug ->
                        navController.navigate(Route.Tag.path(slug)) { launchSingleTop = true }
                    },
                    onRequireAuth = openAuth,
                    authCompletedTick = authCompletedTick.value,
                )
            }
            // Profile wires auth the same way as the article screen, and forwards both the user id
            // and the list mode to the follow-list route.
            composable(
                "profile/{id}",
                arguments = listOf(navArgument("id") { type = NavType.StringType }),
            ) {
                ProfileScreen(
                    onBack = navigateBackOrFeed,
                    onArticle = { articleId ->
                        navController.navigate(Route.Article.path(articleId)) {
                            launchSingleTop = true
                        }
                    },
                    onFollowList = { uid, mode ->
                        navController.navigate(Route.FollowList.path(uid, mode)) {
                            launchSingleTop = true
                        }
                    },
                    onRequireAuth = openAuth,
                    authCompletedTick = authCompletedTick.value,
                )
            }
            // The plain me route calls MeScreen without a mode, while me/bookmarks and me/articles
            // reuse the same composable with a mode string.
            composable("me") {
                MeScreen(
                    authCompletedTick = authCompletedTick.value,
                    onNavigateToBookmarks = {
                        navController.navigate(Route.Bookmarks.route) {
                            launchSingleTop = true
                        }
                    },
                    onNavigateToMyArticles = {
                        navController.navigate(Route.MyArticles.route) {
                            launchSingleTop = true
                        }
                    },
                    onOpenAuth = { openAuth(false) },
                    onOpenFollowers = { id -> navController.navigate(Route.FollowList.path(id, "followers")) },
                    onOpenFollowing = { id -> navController.navigate(Route.FollowList.path(id, "following")) },
                    onOpenArticle = { id -> navController.navigate(Route.Article.path(id)) { launchSingleTop = true } },
                    onOpenLanguageSettings = { navController.navigate(Route.LanguageSettings.route) },
                )
            }
            // Bookmarks is the only one of the three MeScreen routes that also gets an author
            // callback.
            composable("me/bookmarks") {
                MeScreen(
                    mode = "bookmarks",
                    authCompletedTick = authCompletedTick.value,
                    onOpenArticle = { articleId ->
                        navController.navigate(Route.Article.path(articleId)) {
                            launchSingleTop = true
                        }
                    },
                    onOpenAuthor = { authorId ->
                        navController.navigate(Route.Profile.path(authorId)) {
                            launchSingleTop = true
                        }
                    },
                    onBack = navigateBackOrFeed,
                    onOpenAuth = { openAuth(false) },
                )
            }
            composable("me/articles") {
                MeScreen(
                    mode = "articles",
                    authCompletedTick = authCompletedTick.value,
                    onOpenArticle = { articleId ->
                        navController.navigate(Route.Article.path(articleId)) {
                            launchSingleTop = true
                        }
                    },
                    onBack = navigateBackOrFeed,
                    onOpenAuth = { openAuth(false) },
                )
            }
            // Both segments are string arguments; the me route supplies the literal modes
            // "followers" and "following".
            composable(
                "follow/{mode}/{id}",
                arguments = listOf(
                    navArgument("mode") { type = NavType.StringType },
                    navArgument("id") { type = NavType.StringType },
                ),
            ) {
                FollowListScreen(
                    onProfile = { userId ->
                        navController.navigate(Route.Profile.path(userId)) {
                            launchSingleTop = true
                        }
                    },
                    onBack = navigateBackOrFeed,
                )
            }
        }
        // Drawn after the NavHost in the same box, so the dock overlays screen content at the
        // bottom centre. It is inset 18dp on each side and lifted by
        // dockLayoutMetrics.bottomOffset, and a tab tap goes through navigateTop with that tab's
        // route.
        FloatingCapsuleDock(
            tabs = tabs,
            selectedIndex = selectedTabIndex,
            onSelected = { tab -> navController.navigateTop(tab.route) },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(
                    start = 18.dp,
                    end = 18.dp,
                    bottom = dockLayoutMetrics.bottomOffset,
                ),
        )

        // As the last child, the dialog layers above both the graph and the dock. Dismiss only
        // hides it, and onToggleMode flips the register flag. onDone also increments
        // authCompletedTick, which is how the auth-gated screens above learn that authentication
        // finished.
        AuthDialogHost(
            visible = authDialogVisible.value,
            register = authRegister.value,
            onDismiss = { authDialogVisible.value = false },
            onToggleMode = { authRegister.value = !authRegister.value },
            onDone = {
                authDialogVisible.value = false
                authCompletedTick.value += 1
            },
        )
    }
}
}
