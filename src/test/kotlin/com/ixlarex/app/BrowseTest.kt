/*
 * Covers feed paging, sort switching, error and retry, search and tags, against a seed of fourteen
 * published posts titled by post(n). The UI tests scroll the feed's scrollable node. One test
 * builds FeedViewModel directly with a delegating repository that holds the Recommended response
 * behind a CompletableDeferred. That test shows that a reply arriving after a sort change does not
 * replace the newer list. TestBackend.stop and reset bracket the failing request in the retry
 * test.
 */
package com.ixlarex.app

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ixlarex.app.TestBackend.post
import com.ixlarex.app.data.repository.ArticleRepository
import com.ixlarex.app.domain.model.FeedSort
import com.ixlarex.app.ui.feed.FeedViewModel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class BrowseTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestBackend.Rule()).around(compose)

    @Test
    fun feedPagesPastTwelveSortsAndOpensAnArticle() {
        compose.waitText(post(1))
        // Post 12 is the last item of the first page of 12; scrolling to it makes the feed load
        // page two.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(post(12)))
        // performScrollToNode throws while post 14 is not yet loaded; runCatching turns that into
        // a failed poll, so the wait retries until page two arrives.
        compose.waitUntil(15_000) { runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(post(14))) }.isSuccess }
        compose.onNodeWithText(post(14)).assertIsDisplayed()
        compose.onNodeWithText(compose.string(R.string.sort_latest)).performClick()
        compose.waitText(post(14))
        // Latest puts post 14 first, and no node shows post 1 after the switch.
        compose.onAllNodesWithText(post(1)).assertCountEquals(0)
        compose.onNodeWithText(post(14)).assertIsDisplayed().performClick()
        compose.waitText("Body of post 14")
    }

    @Test
    fun feedErrorOffersRetry() {
        compose.waitText(post(1))
        // Stops the backend so that the reload triggered by the sort change fails and shows retry.
        TestBackend.stop()
        compose.onNodeWithText(compose.string(R.string.sort_latest)).performClick()
        compose.waitText(compose.string(R.string.retry))
        // Restores the backend before retry, so the repeated Latest load succeeds and shows post
        // 14.
        TestBackend.reset()
        compose.onNodeWithText(compose.string(R.string.retry)).performClick()
        compose.waitText(post(14))
    }

    @Test
    fun aLateFeedOfTheEarlierSortIsDropped() {
        val real = TestBackend.Repositories(compose.activity).articles
        // The Recommended page is fetched before the gate is created, so the override below only
        // waits before returning it.
        val recommended = runBlocking { real.feed(FeedSort.Recommended, 1, 12) }
        val gate = CompletableDeferred<Unit>()
        // Delegation with "by real" forwards every other repository member to the real
        // implementation.
        val feed = FeedViewModel(object : ArticleRepository by real {
            override suspend fun feed(sort: FeedSort, page: Int, pageSize: Int) =
                if (sort == FeedSort.Recommended) recommended.also { gate.await() } else real.feed(sort, page, pageSize)
        })
        // Switches to Latest while the Recommended request is still held.
        feed.setSort(FeedSort.Latest)
        compose.waitState { feed.state.value.items.isNotEmpty() }
        // Releases the Recommended result only after Latest items are in state, so it arrives
        // late.
        gate.complete(Unit)
        compose.waitForIdle()
        // Post 14 first means the Latest list was kept; a Recommended list would start with post
        // 1.
        assertEquals(post(14), feed.state.value.items.first().title)
    }

    @Test
    fun searchFindsAMatchAndBlankShowsEmpty() {
        compose.waitText(post(1))
        compose.onNodeWithContentDescription(compose.string(R.string.search_title)).performClick()
        // "coroutines" matches only post 3, and the IME action submits the query.
        compose.onNode(hasSetTextAction()).performTextInput("coroutines")
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitText(post(3))
        compose.onAllNodesWithText(post(1)).assertCountEquals(0)
        // Clearing the field and submitting a blank query shows the empty state instead of
        // results.
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitText(compose.string(R.string.search_empty_title))
    }

    @Test
    fun tagsOpenATagsArticles() {
        compose.waitText(post(1))
        compose.onNodeWithContentDescription(compose.string(R.string.tags_title)).performClick()
        // "Empty" is a tag with no articles; waiting for it means the tag list has loaded.
        compose.waitText("Empty")
        compose.onNodeWithText("Kotlin").performClick()
        compose.waitText(post(3))
        compose.onNodeWithText(post(1)).assertExists()
        // The Kotlin tag lists posts 3 and 1 but not post 2.
        compose.onAllNodesWithText(post(2)).assertCountEquals(0)
        compose.onNodeWithContentDescription(compose.string(R.string.article_back)).performClick()
        compose.onNodeWithText("Empty").performClick()
        // Choosing the Empty tag shows the no-articles state.
        compose.waitText(compose.string(R.string.tag_articles_empty_title))
    }
}
