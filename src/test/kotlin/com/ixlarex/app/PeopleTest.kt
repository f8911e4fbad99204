/*
 * Tests following and unfollowing on profiles, opening a follower's profile from the follower
 * list, retrying a failed list load, and an empty follower list. Profiles are opened by tapping an
 * author's name in the feed. follows() reads the follows table as (follower, following) pairs; the
 * seed holds three: Ben to Ann, Chen to Ann, Ann to Chen.
 */
package com.ixlarex.app

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ixlarex.app.TestBackend.ANN
import com.ixlarex.app.TestBackend.BEN
import com.ixlarex.app.TestBackend.BEN_EMAIL
import com.ixlarex.app.TestBackend.post
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PeopleTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestBackend.Rule()).around(compose)

    private fun openProfileOf(name: String) {
        compose.waitText(post(1))
        // onFirst is used because an author's name appears on several feed cards.
        compose.onAllNodesWithText(name).onFirst().performClick()
        compose.waitText(compose.string(R.string.profile_title))
    }

    /**
     * toString on a JSON primitive keeps its quotes, and trim('"') removes them.
     */
    private fun follows() = TestBackend.rows("follows").map { it["follower_id"].toString().trim('"') to it["following_id"].toString().trim('"') }

    @Test
    fun followAnAuthorAndOpenAFollowerProfile() {
        // Ben already follows Ann, so her profile opens with the followed label.
        TestBackend.signIn(BEN_EMAIL)
        openProfileOf("Ann Lee")
        compose.waitText("@ann")
        compose.onNodeWithTag("profile_followers").assertTextContains(compose.string(R.string.profile_followers_count, 2))
        // Tapping while followed unfollows: the count drops from 2 to 1 and Ben's row disappears.
        compose.onNodeWithTag("profile_follow_button").assertTextEquals(compose.string(R.string.profile_followed)).performClick()
        compose.waitText(compose.string(R.string.profile_followers_count, 1))
        assertEquals(false, (BEN to ANN) in follows())
        compose.onNodeWithTag("profile_follow_button").assertTextEquals(compose.string(R.string.profile_follow)).performClick()
        compose.waitText(compose.string(R.string.profile_followers_count, 2))
        assertEquals(true, (BEN to ANN) in follows())

        compose.onNodeWithTag("profile_followers").performClick()
        compose.waitText(compose.string(R.string.follow_list_followers_title))
        // Chen is one of Ann's followers, so the follower list shows him.
        compose.waitText("陈静")
        compose.onNodeWithText("陈静").performClick()
        compose.waitText("@chen")
    }

    @Test
    fun signedOutFollowOpensSignIn() {
        openProfileOf("Ben Wu")
        compose.waitText("@ben")
        compose.onNodeWithTag("profile_follow_button").performClick()
        compose.waitText(compose.string(R.string.auth_email_label))
        // The follows table still holds its three seeded rows, so nothing was written while signed
        // out.
        assertEquals(3, follows().size)
    }

    @Test
    fun followListRetryClearsTheError() {
        openProfileOf("Ann Lee")
        compose.waitText("@ann")
        // Stops the backend before the list opens, so its first load fails and shows retry.
        TestBackend.stop()
        compose.onNodeWithTag("profile_followers").performClick()
        compose.waitText(compose.string(R.string.retry))
        TestBackend.reset()
        compose.onNodeWithText(compose.string(R.string.retry)).performClick()
        compose.waitText("陈静")
        // After a successful retry, no retry control remains.
        compose.onAllNodesWithText(compose.string(R.string.retry)).assertCountEquals(0)
    }

    @Test
    fun userWithNoFollowersShowsEmptyList() {
        // No user follows Ben in the seed, so his follower list is empty.
        openProfileOf("Ben Wu")
        compose.waitText("@ben")
        compose.onNodeWithTag("profile_followers").performClick()
        compose.waitText(compose.string(R.string.follow_list_empty_title))
    }
}
