/*
 * Calls the repositories from TestBackend.Repositories directly, without UI, under runBlocking,
 * and checks each result against the seed. setUp resets the backend and builds fresh repositories
 * before each test, so sign-ins and writes do not carry over. value() and message() cast an
 * AppResult to Success or Failure, so an unexpected variant throws ClassCastException and fails
 * the test. The expected numbers pin the seed: 14 published posts, one like and two comments on
 * a1, Ann following Chen, and Ben and Chen following Ann.
 */
package com.ixlarex.app

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ixlarex.app.TestBackend.ANN
import com.ixlarex.app.TestBackend.ANN_EMAIL
import com.ixlarex.app.TestBackend.CHEN
import com.ixlarex.app.TestBackend.PASSWORD
import com.ixlarex.app.TestBackend.post
import com.ixlarex.app.core.AppResult
import com.ixlarex.app.core.AppStrings
import com.ixlarex.app.data.remote.followersCount
import com.ixlarex.app.data.remote.followingCount
import com.ixlarex.app.data.remote.isBookmarked
import com.ixlarex.app.data.remote.isFollowed
import com.ixlarex.app.data.remote.isLiked
import com.ixlarex.app.domain.model.FeedSort
import com.ixlarex.app.domain.model.FollowState
import com.ixlarex.app.domain.model.InteractionState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class DataLayerTest {
    private lateinit var repos: TestBackend.Repositories

    @Before
    fun setUp() {
        TestBackend.reset()
        repos = TestBackend.Repositories(ApplicationProvider.getApplicationContext())
    }

    /**
     * Casting rather than checking makes a Failure here fail the test with ClassCastException.
     */
    private fun <T> AppResult<T>.value(): T = (this as AppResult.Success).value
    private fun AppResult<*>.message(): String = (this as AppResult.Failure).message

    @Test
    fun feedPagesThroughPublishedArticlesInEitherSort() = runBlocking {
        val first = repos.articles.feed(FeedSort.Recommended, 1, 12).value()
        // 14 posts in pages of 12: page one holds posts 1 to 12 and reports more.
        assertEquals(14, first.total)
        assertEquals((1..12).map(::post), first.items.map { it.title })
        assertTrue(first.hasMore)
        val second = repos.articles.feed(FeedSort.Recommended, 2, 12).value()
        // Page two holds the remaining two posts and reports no more.
        assertEquals(listOf(post(13), post(14)), second.items.map { it.title })
        assertFalse(second.hasMore)
        val latest = repos.articles.feed(FeedSort.Latest, 1, 12).value()
        assertEquals(post(14), latest.items.first().title)
        // With a page size of 1, the first recommended post has exactly one tag, Kotlin.
        assertEquals("Kotlin", repos.articles.feed(FeedSort.Recommended, 1, 1).value().items.single().tags.single().name)
    }

    @Test
    fun absentRowsAreNotFailures() = runBlocking {
        // A missing id yields Success with a null value, not a Failure.
        assertNull(repos.articles.article("missing").value())
        assertNull(repos.users.profile("missing").value())
        // An unknown tag slug yields an empty page with total 0.
        assertEquals(0, repos.articles.articlesByTagSlug("nope", 1, 12).value().total)
        assertEquals(post(1), repos.articles.article("a1").value()!!.summary.title)
    }

    @Test
    fun searchMatchesIgnoringCaseAndBlankFindsNothing() = runBlocking {
        // Surrounding spaces are ignored and case does not matter, so "  COROUTINES " finds only
        // post 3.
        assertEquals(listOf(post(3)), repos.articles.search("  COROUTINES ").value().map { it.title })
        // A blank query returns an empty list rather than every article.
        assertTrue(repos.articles.search("   ").value().isEmpty())
        assertTrue(repos.articles.search("Draft").value().isEmpty())
    }

    @Test
    fun commentRulesAndThreads() = runBlocking {
        // Adding a comment while signed out fails with the please-login message.
        assertEquals(AppStrings.pleaseLogin(), repos.comments.add("a1", "hi", null).message())
        repos.auth.login(ANN_EMAIL, PASSWORD).value()
        assertEquals(AppStrings.commentBodyRequired(), repos.comments.add("a1", "   ", null).message())
        assertEquals(AppStrings.commentBodyTooLong(), repos.comments.add("a1", "x".repeat(1001), null).message())
        // The body is stored trimmed, so it reads back as "Newest".
        repos.comments.add("a1", "  Newest  ", null).value()
        val threads = repos.comments.comments("a1").value()
        // Threads come newest first, and replies are nested under their parent rather than listed
        // as threads.
        assertEquals(listOf("Newest", "First thoughts"), threads.map { it.parent.body })
        assertEquals(listOf("A reply"), threads[1].replies.map { it.body })
        // Deleting with the wrong article id a2 succeeds but removes nothing, so two threads
        // remain.
        repos.comments.delete("a2", threads[0].parent.id).value()
        assertEquals(2, repos.comments.comments("a1").value().size)
        repos.comments.delete("a1", threads[0].parent.id).value()
        assertEquals(1, repos.comments.comments("a1").value().size)
    }

    @Test
    fun wrongPasswordAndSignOut() = runBlocking {
        // A failed login leaves no current user.
        assertEquals(AppStrings.authInvalidCredentials(), repos.auth.login(ANN_EMAIL, "wrong-pass").message())
        assertNull(repos.auth.currentUser().value())
        val user = repos.auth.login(ANN_EMAIL, PASSWORD).value()
        assertEquals(ANN, user.id)
        assertEquals("Ann Lee", repos.auth.currentUser().value()!!.profile!!.displayName)
        repos.auth.logout().value()
        assertNull(repos.auth.currentUser().value())
        // Logout also clears the stored access token.
        assertNull(repos.session.accessToken())
    }

    @Test
    fun togglesChangeRowsAndCounts() = runBlocking {
        repos.auth.login(ANN_EMAIL, PASSWORD).value()
        // The flag passed is the current state: liked = false adds a like, and liked = true
        // removes it.
        repos.interactions.toggleLike("a1", liked = false).value()
        repos.interactions.toggleBookmark("a1", bookmarked = false).value()
        assertEquals(InteractionState(liked = true, bookmarked = true), repos.interactions.state("a1").value())
        // The seeded like plus Ann's gives a count of 2.
        assertEquals(2, repos.articles.article("a1").value()!!.summary.likeCount)
        repos.interactions.toggleLike("a1", liked = true).value()
        assertFalse(repos.interactions.state("a1").value().liked)
        // a4 is Ann's seeded bookmark, listed after the new a1.
        assertEquals(listOf("a1", "a4"), repos.articles.bookmarked(1, 50).value().items.map { it.id })

        assertEquals(FollowState(followed = true, followerCount = 1, followingCount = 1), repos.follows.state(CHEN).value())
        // followed = true means Ann currently follows Chen, so this unfollows him and Chen's
        // follower count drops from 1 to 0.
        repos.follows.toggle(CHEN, followed = true).value()
        assertEquals(FollowState(followed = false, followerCount = 0, followingCount = 1), repos.follows.state(CHEN).value())
        // Both lists are sorted so that the comparison ignores the order.
        assertEquals(listOf("Ben Wu", "陈静").sorted(), repos.follows.followers(ANN, 1, 50).value().items.map { it.displayName }.sorted())
    }

    @Test
    fun dataSourceHelpersReadTheLinkTables() = runBlocking {
        val remote = repos.remote
        assertTrue(remote.isLiked("a1", TestBackend.BEN))
        // The arguments are (article, user); swapping them finds nothing.
        assertFalse(remote.isLiked(TestBackend.BEN, "a1"))
        assertTrue(remote.isBookmarked("a4", ANN))
        assertTrue(remote.isFollowed(ANN, CHEN))
        // A null user never counts as following.
        assertFalse(remote.isFollowed(null, CHEN))
        assertEquals(2, remote.followersCount(ANN))
        assertEquals(1, remote.followingCount(ANN))
    }
}
