/*
 * Launches MainActivity against a test backend and checks the launch text, then the feed, then
 * each dock tab. The helpers are extensions on the compose rule and are shared with other tests.
 * They wait up to 15 seconds for text or state, resolve string resources through the running
 * activity, and find dock tabs by label and role.
 */
package com.ixlarex.app

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ixlarex.app.TestBackend.post
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

/** Waits for a text; the helpers below are shared by the job tests. */
fun AndroidComposeTestRule<*, *>.waitText(text: String, substring: Boolean = false) =
    waitUntil(15_000) { onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }

/** Waits for a view model's state, idling the main looper that its coroutines resume on. */
fun AndroidComposeTestRule<*, *>.waitState(condition: () -> Boolean) = waitUntil(15_000) { waitForIdle(); condition() }

fun AndroidComposeTestRule<*, *>.string(id: Int, vararg args: Any): String = activity.getString(id, *args)

/**
 * Matches both the label and Role.Tab, so a heading or button with the same text is not picked.
 */
fun AndroidComposeTestRule<*, *>.tab(label: Int) =
    onNode(hasText(string(label)) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))

@RunWith(AndroidJUnit4::class)
class AppStartTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    // RuleChain makes TestBackend.Rule the outer rule. Whatever it sets up is in place before the
    // activity starts and stays until the activity is finished.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestBackend.Rule()).around(compose)

    @Test
    fun launchScreenThenFeedWithDockTabs() {
        // The paused clock holds the launch screen on screen so its text can be asserted. Turning
        // autoAdvance back on lets the app move on to the feed.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText("Code knowledge, mapped.").assertExists()
        compose.mainClock.autoAdvance = true
        compose.waitText(post(1))
        compose.onNodeWithText(compose.string(R.string.feed_title)).assertExists()
        // The feed must show no item with this text.
        compose.onAllNodesWithText("Draft Notes").assertCountEquals(0)

        compose.tab(R.string.tab_notifications).performClick()
        compose.waitText(compose.string(R.string.notifications_empty_title))
        compose.tab(R.string.tab_profile).performClick()
        compose.waitText(compose.string(R.string.me_logged_out_title))
        compose.tab(R.string.tab_search).performClick()
        compose.waitText(compose.string(R.string.search_subtitle))
        compose.tab(R.string.tab_favorites).performClick()
        compose.waitText(compose.string(R.string.me_logged_out_title))
        compose.tab(R.string.tab_home).performClick()
        compose.waitText(post(1))
    }
}
