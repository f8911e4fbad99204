/*
 * Builds the current user's area in three modes: "home", "bookmarks" and "articles". The mode only
 * picks the header title, whether a subtitle appears, and which load runs. State comes from
 * MeViewModel, and the screen keeps two local values, a logout confirmation flag and the selected
 * home tab. Both are handed to MeScreenContent together with the callbacks. The remaining
 * functions are the pieces for the header, the metric row, the shortcut grid, the tabs and the
 * logged-out card. Several of them only call a companion item function with their scope. The
 * confirmation dialog lives outside the column and is shown while the flag is true.
 */
package com.ixlarex.app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixlarex.app.R
import com.ixlarex.app.domain.model.SessionUser
import com.ixlarex.app.ui.common.CodeMapConfirmDialog
import com.ixlarex.app.ui.common.EmptyState
import com.ixlarex.app.ui.common.LocalFloatingOverlayInset
import com.ixlarex.app.ui.me.MeUiState
import com.ixlarex.app.ui.me.MeViewModel

@Composable
fun MeScreen(
    mode: String = "home",
    authCompletedTick: Int = 0,
    onOpenAuth: () -> Unit = {},
    onOpenSettings: () -> Unit = {},
    onLogout: () -> Unit = {},
    onOpenFollowers: (String) -> Unit = {},
    onOpenFollowing: (String) -> Unit = {},
    onOpenArticle: (String) -> Unit = {},
    onOpenLanguageSettings: () -> Unit = {},
    onBack: (() -> Unit)? = null,
    onNavigateToBookmarks: () -> Unit = {},
    onNavigateToMyArticles: () -> Unit = {},
    onOpenAuthor: (String) -> Unit = {},
    viewModel: MeViewModel = hiltViewModel(),
) {
    val state = viewModel.state.collectAsState()
    val showLogoutConfirm = remember { mutableStateOf(false) }
    val selectedHomeTab = remember { mutableIntStateOf(0) }
    // The effect runs on first composition and again whenever authCompletedTick changes, so a
    // finished sign-in reloads the data. mode is not a key, so changing only the mode does not
    // rerun it.
    LaunchedEffect(authCompletedTick) { if (mode == "bookmarks") viewModel.loadBookmarks() else viewModel.refresh() }
    Column(Modifier.fillMaxSize()) {
        ScreenHeader(
            title = stringResource(
                when (mode) {
                    "bookmarks" -> R.string.me_bookmarks_title
                    "articles" -> R.string.me_articles_title
                    else -> R.string.me_title
                },
            ),
            subtitle = if (mode == "home") stringResource(R.string.me_subtitle) else null,
            onBack = onBack,
        )
        // This is true only once loading has finished with no session. While the first load runs
        // the screen is not treated as logged out.
        val loggedOut = !state.value.loading && state.value.session == null
        val inset = LocalFloatingOverlayInset.current
        // Logged-out content scrolls as one column and takes the inset as padding here. Logged-in
        // content gets the inset through the parameter below instead, and 0.dp in the logged-out
        // case, so the inset is never applied twice.
        val scroll = if (loggedOut) Modifier.padding(bottom = inset).verticalScroll(rememberScrollState()) else Modifier
        Column(Modifier.weight(1f).padding(horizontal = 16.dp).then(scroll)) {
            // MeScreenContent returns a composable function, which is invoked right away with this
            // ColumnScope.
            MeScreenContent(
                onOpenAuth, onOpenLanguageSettings, mode, if (loggedOut) 0.dp else inset, state, onOpenFollowers, onOpenFollowing,
                onNavigateToBookmarks, onNavigateToMyArticles, onOpenArticle, showLogoutConfirm, selectedHomeTab, onOpenAuthor,
            )(this)
        }
    }
    // onConfirm gives onLogout to viewModel.logout as its completion callback. Only dismissal
    // clears showLogoutConfirm in this code.
    CodeMapConfirmDialog(
        visible = showLogoutConfirm.value,
        title = stringResource(R.string.me_logout_confirm_title),
        message = stringResource(R.string.me_logout_confirm_message),
        confirmText = stringResource(R.string.me_logout_button),
        cancelText = stringResource(R.string.auth_cancel),
        onConfirm = { viewModel.logout { onLogout() } },
        onDismissRequest = { showLogoutConfirm.value = false },
    )
}

/**
 * Reading .value during composition subscribes the caller to later changes of the state.
 */
internal fun meScreenState(state: State<MeUiState>): MeUiState = state.value

/**
 * This returns the tab index as it is now. Callers that read it during composition recompose when
 * it changes.
 */
internal fun meScreenTab(selectedHomeTab: MutableState<Int>): Int = selectedHomeTab.value

/**
 * The card shown to signed-out users has a fallback name, a default avatar and a login button that
 * calls onLogin.
 */
@Composable
internal fun LoggedOutProfilePreview(onLogin: () -> Unit) {
    ElevatedCard(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            AvatarInitial(null)
            Column(Modifier.padding(start = 12.dp)) {
                Text(stringResource(R.string.me_user_fallback), style = MaterialTheme.typography.titleMedium)
                TextButton(onClick = onLogin) { Text(stringResource(R.string.me_login_button)) }
            }
        }
    }
}

@Composable
internal fun MeHeader(session: SessionUser) {
    // A missing or blank display name falls back to a string resource. The avatar gets the raw
    // name and applies its own fallback.
    val name = session.profile?.displayName?.takeIf { it.isNotBlank() } ?: stringResource(R.string.me_user_fallback)
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        AvatarInitial(session.profile?.displayName, size = 64.dp)
        Column(Modifier.padding(start = 16.dp)) {
            Text(name, style = MaterialTheme.typography.titleLarge)
            // The email line is skipped entirely when the session has no email.
            session.email?.let { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant) }
            Text(
                session.profile?.bio?.takeIf { it.isNotBlank() } ?: stringResource(R.string.me_bio_placeholder),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * This delegates to MeScreenMetricsItem, passing the State rather than its value, and invokes the
 * result with this LazyItemScope.
 */
@Composable
internal fun LazyItemScope.MeProfileActions(
    onFollowers: (String) -> Unit,
    session: SessionUser,
    onFollowing: (String) -> Unit,
    state: State<MeUiState>,
) = MeScreenMetricsItem(onFollowers, session, onFollowing, state)(this)

/**
 * This forwards every callback and the logout flag to MeScreenShortcutsItem, invoked with this
 * item scope.
 */
@Composable
internal fun LazyItemScope.MeSettingsRow(
    onBookmarks: () -> Unit,
    onArticles: () -> Unit,
    onFollowing: (String) -> Unit,
    session: SessionUser,
    onFollowers: (String) -> Unit,
    onLanguageSettings: () -> Unit,
    showLogoutConfirm: MutableState<Boolean>,
) = MeScreenShortcutsItem(onBookmarks, onArticles, onFollowing, session, onFollowers, onLanguageSettings, showLogoutConfirm)(this)

@Composable
internal fun LazyItemScope.MeTabRow(selectedHomeTab: MutableState<Int>) = MeScreenTabsItem(selectedHomeTab)(this)

/**
 * It shows four equal-width metrics in a fixed order: likes, following, followers and bookmarks.
 * Only following and followers get click handlers.
 */
@Composable
internal fun MeMetricRow(
    likes: Int,
    following: Int,
    followers: Int,
    bookmarks: Int,
    onFollowers: () -> Unit,
    onFollowing: () -> Unit,
) {
    ElevatedCard(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(vertical = 12.dp)) {
            MeMetric(likes, R.string.me_metric_likes, "me_metric_likes", null)
            MeMetric(following, R.string.me_metric_following, "me_metric_following", onFollowing)
            MeMetric(followers, R.string.me_metric_followers, "me_metric_followers", onFollowers)
            MeMetric(bookmarks, R.string.me_metric_bookmarks, "me_metric_bookmarks", null)
        }
    }
}

@Composable
private fun RowScope.MeMetric(value: Int, label: Int, tag: String, onClick: (() -> Unit)?) {
    Column(
        Modifier
            .weight(1f)
            .testTag(tag)
            .semantics(mergeDescendants = true) {}
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(value.toString(), style = MaterialTheme.typography.titleLarge)
        Text(stringResource(label), style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

@Composable
internal fun MeShortcutGrid(
    onBookmarks: () -> Unit,
    onArticles: () -> Unit,
    onFollowing: () -> Unit,
    onFollowers: () -> Unit,
    onLanguageSettings: () -> Unit,
    onLogout: () -> Unit,
) {
    // It holds six shortcuts, and chunked(3) lays them out as two rows of three. Each button has
    // weight 1f, so buttons in a row share its width equally. A seventh entry would form a third
    // row with one full-width button.
    val shortcuts = listOf(
        Triple(R.string.me_bookmarks_button, "me_shortcut_bookmarks", onBookmarks),
        Triple(R.string.me_articles_button, "me_shortcut_articles", onArticles),
        Triple(R.string.me_shortcut_following, "me_shortcut_following", onFollowing),
        Triple(R.string.me_shortcut_followers, "me_shortcut_followers", onFollowers),
        Triple(R.string.language_settings, "me_shortcut_language", onLanguageSettings),
        Triple(R.string.me_logout_button, "me_shortcut_logout", onLogout),
    )
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        shortcuts.chunked(3).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { (label, tag, onClick) ->
                    FilledTonalButton(onClick = onClick, modifier = Modifier.weight(1f).testTag(tag)) {
                        Text(stringResource(label), textAlign = TextAlign.Center)
                    }
                }
            }
        }
    }
}

/**
 * Tab indices are 0 for articles, 1 for bookmarks and 2 for interactions. The test tag reuses the
 * index, for example me_tab_2.
 */
@Composable
internal fun MeContentTabs(selectedTab: Int, onTabSelected: (Int) -> Unit) {
    TabRow(selectedTabIndex = selectedTab) {
        listOf(R.string.me_tab_articles, R.string.me_tab_bookmarks, R.string.me_tab_interactions).forEachIndexed { index, label ->
            Tab(
                selected = selectedTab == index,
                onClick = { onTabSelected(index) },
                text = { Text(stringResource(label)) },
                modifier = Modifier.testTag("me_tab_$index"),
            )
        }
    }
}

/**
 * The interactions tab has no content yet, so it shows the interactions empty-state text.
 */
@Composable
internal fun ComingSoonPanel() {
    EmptyState(
        title = stringResource(R.string.me_empty_interactions_title),
        body = stringResource(R.string.me_empty_interactions_body),
    )
}
