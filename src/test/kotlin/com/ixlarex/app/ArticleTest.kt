/*
 * Exercises the article screen end to end: UI steps drive MainActivity through Compose test nodes,
 * then the assertions read the backend's tables through TestBackend.rows. The rule chain makes
 * TestBackend.Rule wrap the activity rule. Tests that need a user call TestBackend.signIn before
 * openPost1. One test builds ArticleViewModel directly from TestBackend.Repositories to check its
 * state flags. The seed the assertions rely on gives article a1 the comments c1 ("First thoughts")
 * and "A reply", two comment rows, and one like row.
 */
package com.ixlarex.app

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ixlarex.app.TestBackend.ANN
import com.ixlarex.app.TestBackend.post
import com.ixlarex.app.ui.article.ArticleViewModel
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ArticleTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestBackend.Rule()).around(compose)

    /**
     * Waits for the feed, opens post 1, and returns only once its body text is shown, so later
     * lookups find the article's content.
     */
    private fun openPost1() {
        compose.waitText(post(1))
        compose.onNodeWithText(post(1)).performClick()
        compose.waitText("Body of post 1")
    }

    /**
     * Reads every value of one column as plain string content; the !! throws if a row lacks that
     * column.
     */
    private fun rows(table: String, column: String) = TestBackend.rows(table).map { it[column]!!.jsonPrimitive.content }

    /**
     * Keeps only Ann's rows and returns their article_id values, so seeded likes or bookmarks by
     * other users do not affect the comparison.
     */
    private fun ownRows(table: String) = TestBackend.rows(table).filter { it["user_id"]!!.jsonPrimitive.content == ANN }.map { it["article_id"]!!.jsonPrimitive.content }

    /**
     * Scrolls before typing and before clicking because both controls can sit below the fold of a
     * long article.
     */
    private fun submitComment(text: String) {
        compose.onNodeWithTag("comment_field").performScrollTo().performTextInput(text)
        compose.onNodeWithText(compose.string(R.string.article_comment_submit)).performScrollTo().performClick()
    }

    @Test
    fun likeFavouriteCommentReplyAndDelete() {
        TestBackend.signIn()
        openPost1()
        compose.onNodeWithText("First thoughts").assertExists()
        compose.onNodeWithText("A reply").assertExists()
        compose.onNodeWithTag("article_like").performScrollTo().performClick()
        // The listOf equality requires exactly one like row by Ann, on a1; a duplicate row would
        // keep this waiting until the timeout.
        compose.waitUntil(15_000) { ownRows("article_likes") == listOf("a1") }
        // The seeded like plus Ann's new one gives the count 2 shown here.
        compose.waitText(" 2")
        compose.onNodeWithTag("article_favorite").performScrollTo().performClick()
        // This uses contains rather than equality because Ann already has a seeded bookmark on a4.
        compose.waitUntil(15_000) { ownRows("article_bookmarks").contains("a1") }

        submitComment("Hello there")
        // Excluding nodes with a set-text action skips the input field, so only a rendered comment
        // can satisfy the wait.
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("Hello there") and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        // Tapping c1's reply control makes the next submission a reply; the parent_id check below
        // confirms that it is c1.
        compose.onNodeWithTag("comment_reply_c1").performScrollTo().performClick()
        submitComment("Re c1")
        // Waits for the backend row first and for the rendered reply second.
        compose.waitUntil(15_000) { "Re c1" in rows("comments", "body") }
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("Re c1") and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("c1", TestBackend.rows("comments").first { it["body"]!!.jsonPrimitive.content == "Re c1" }["parent_id"]!!.jsonPrimitive.content)

        // The backend assigns the new comment's id, so it is read back here to build the tag of
        // its delete control.
        val id = TestBackend.rows("comments").first { it["body"]!!.jsonPrimitive.content == "Hello there" }["id"]!!.jsonPrimitive.content
        // c1 belongs to another user, so it has no delete control; only Ann's own comment does.
        compose.onNodeWithTag("comment_delete_c1").assertDoesNotExist()
        compose.onNodeWithTag("comment_delete_$id").performScrollTo().performClick()
        // This matches nodes of every kind, so it waits until no node at all shows the deleted
        // text.
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Hello there").fetchSemanticsNodes().isEmpty() }
        assertEquals(false, id in rows("comments", "id"))
    }

    @Test
    fun aLikeEndsSubmittingOnceReloaded() {
        TestBackend.signIn()
        val r = TestBackend.Repositories(compose.activity)
        // The SavedStateHandle supplies the "id" argument that navigation would normally provide.
        val article = ArticleViewModel(SavedStateHandle(mapOf("id" to "a1")), r.articles, r.interactions, r.comments, r.auth)
        // Waits for loggedIn so that toggleLike runs as the signed-in user.
        compose.waitState { article.state.value.loggedIn }
        article.toggleLike {}
        // Waiting for liked together with loading being false means the reload after the toggle
        // has finished.
        compose.waitState { article.state.value.interaction.liked && !article.state.value.loading }
        assertFalse(article.state.value.submitting)
    }

    @Test
    fun signedOutActionsOpenSignIn() {
        openPost1()
        compose.onNodeWithTag("article_like").performScrollTo().performClick()
        compose.waitText(compose.string(R.string.auth_sign_in_title))
        compose.onNodeWithText(compose.string(R.string.auth_cancel)).performClick()
        // Waits for the sign-in dialog to close before the comment attempt, so the second title
        // check cannot match the first dialog.
        compose.waitUntil(5_000) { compose.onAllNodesWithText(compose.string(R.string.auth_sign_in_title)).fetchSemanticsNodes().isEmpty() }
        submitComment("hi")
        compose.waitText(compose.string(R.string.auth_sign_in_title))
        // These counts equal the seeded one like and two comments, which shows that neither action
        // wrote anything.
        assertEquals(1, TestBackend.rows("article_likes").size)
        assertEquals(2, TestBackend.rows("comments").size)
    }

    @Test
    fun commentRulesShowErrorsAndSendNothing() {
        TestBackend.signIn()
        openPost1()
        // Submits with the field empty to trigger the required-body error.
        compose.onNodeWithText(compose.string(R.string.article_comment_submit)).performScrollTo().performClick()
        compose.waitText(compose.string(R.string.error_comment_body_required))
        // The repository rejects a body of 1001 characters as too long.
        submitComment("x".repeat(1001))
        compose.waitText(compose.string(R.string.error_comment_body_too_long))
        // Two rows is the seeded count, so neither invalid submission reached the backend.
        assertEquals(2, TestBackend.rows("comments").size)
    }
}
