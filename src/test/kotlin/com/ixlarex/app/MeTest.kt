/*
 * Covers the signed-in and signed-out profile tab, the favourites tab, the language choice and
 * confirmed sign-out. @Config fixes the screen at 411 by 891 dp. TestBackend.signIn signs in Ann
 * by default; she writes the even-numbered posts, has two followers, follows one user and has
 * bookmarked post 4. One test builds MeViewModel directly to check that loading bookmarks leaves
 * the list of her own articles intact.
 */
package com.ixlarex.app

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ixlarex.app.TestBackend.post
import com.ixlarex.app.core.AppLanguage
import com.ixlarex.app.core.LanguageStore
import com.ixlarex.app.data.session.SessionStore
import com.ixlarex.app.ui.me.MeViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class MeTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestBackend.Rule()).around(compose)

    private fun openMe() {
        compose.waitText(post(1))
        compose.tab(R.string.tab_profile).performClick()
    }

    @Test
    fun signedInMeShowsMetricsAndLists() {
        TestBackend.signIn()
        openMe()
        compose.waitText("Ann Lee", substring = true)
        compose.onNodeWithText(TestBackend.ANN_EMAIL).assertExists()
        compose.onNodeWithText("Writes about Kotlin.").assertExists()
        // Substring matches are used because each metric node carries a label along with its
        // number.
        compose.onNodeWithTag("me_metric_followers").assertTextContains("2", substring = true)
        compose.onNodeWithTag("me_metric_following").assertTextContains("1", substring = true)
        compose.onNodeWithTag("me_metric_bookmarks").assertTextContains("1", substring = true)
        // Ann's own articles come newest first, so post 14 appears.
        compose.waitText(post(14))
        compose.onNodeWithTag("me_tab_1").performClick()
        // me_tab_1 lists post 4, Ann's bookmark.
        compose.waitText(post(4))
        compose.onNodeWithTag("me_tab_2").performClick()
        // me_tab_2 shows the empty-interactions state.
        compose.waitText(compose.string(R.string.me_empty_interactions_title))
        compose.onNodeWithTag("me_shortcut_articles").performClick()
        compose.waitText(compose.string(R.string.me_articles_title))
        compose.waitText(post(14))
    }

    @Test
    fun favouritesListBookmarksAndOpenThem() {
        TestBackend.signIn()
        compose.waitText(post(1))
        compose.tab(R.string.tab_favorites).performClick()
        compose.waitText(compose.string(R.string.me_bookmarks_title))
        compose.waitText(post(4))
        compose.onAllNodesWithText(post(2)).assertCountEquals(0)
        compose.onNodeWithText(post(4)).performClick()
        compose.waitText("Body of post 4")
    }

    @Test
    fun loadingBookmarksKeepsOwnArticles() {
        TestBackend.signIn()
        val r = TestBackend.Repositories(compose.activity)
        // The view model starts its own load; the test only waits for it.
        val me = MeViewModel(r.auth, r.articles, r.follows)
        // Waits for own articles to be loaded first, so that loadBookmarks acts on filled state.
        compose.waitState { me.state.value.articles.isNotEmpty() && !me.state.value.loading }
        me.loadBookmarks()
        compose.waitState { !me.state.value.loading }
        assertEquals(listOf(post(4)), me.state.value.bookmarks.map { it.title })
        // 14 downTo 2 step 2 gives posts 14, 12, … 2, Ann's seven posts, still present after the
        // bookmark load.
        assertEquals((14 downTo 2 step 2).map(::post), me.state.value.articles.map { it.title })
    }

    @Test
    fun signedOutMeOffersSignInAndLanguageChoiceIsKept() {
        openMe()
        compose.waitText(compose.string(R.string.me_logged_out_title))
        compose.onNodeWithText(compose.string(R.string.login)).performScrollTo().performClick()
        compose.waitText(compose.string(R.string.auth_email_label))
        compose.onNodeWithText(compose.string(R.string.auth_cancel)).performClick()

        compose.onNodeWithText(compose.string(R.string.language_settings)).performScrollTo().performClick()
        compose.waitText(compose.string(R.string.language_en))
        compose.onNodeWithText(compose.string(R.string.language_en)).performClick()
        // A fresh LanguageStore reads back English, which shows the choice was persisted.
        assertEquals(AppLanguage.English, LanguageStore(ApplicationProvider.getApplicationContext()).current())
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        // Recreating the activity checks that the selection survives.
        compose.activityRule.scenario.recreate()
        compose.waitText(compose.string(R.string.language_en))
        compose.onNodeWithText(compose.string(R.string.language_en)).assertIsSelected()
        compose.onNodeWithText(compose.string(R.string.language_zh_cn)).performClick()
        // Picking Simplified Chinese sets the application locales to "zh-CN".
        assertEquals("zh-CN", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }

    @Test
    fun signOutAfterConfirming() {
        TestBackend.signIn()
        openMe()
        compose.waitText("Ann Lee", substring = true)
        compose.onNodeWithTag("me_shortcut_logout").performScrollTo().performClick()
        compose.waitText(compose.string(R.string.me_logout_confirm_message))
        compose.onAllNodesWithText(compose.string(R.string.me_logout_button)).onLast().performClick()
        compose.waitText(compose.string(R.string.me_logged_out_title))
        // A fresh SessionStore reads no token, so sign-out cleared the persisted session.
        assertNull(SessionStore(ApplicationProvider.getApplicationContext()).accessToken())
    }
}
