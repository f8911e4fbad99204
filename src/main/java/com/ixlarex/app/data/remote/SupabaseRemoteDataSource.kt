/*
 * Wraps a Supabase backend's REST (PostgREST) and auth endpoints behind suspend calls that return
 * domain models for the app. Every request is built from the configured base URL and passes
 * through defaultHeaders, which reads the access token from SessionStore. The login, register and
 * OAuth calls write that token into SessionStore through saveAuthResponse, and logout clears it.
 * Query calls decode the JSON rows into DTOs and convert them with DtoMappers. Paged calls turn
 * page numbers into limit/offset and read the total from the Content-Range header. Calls that
 * write data go through ensureLoggedIn first, so a session must exist before likes, bookmarks,
 * comments or follows change.
 */
package com.ixlarex.app.data.remote

import com.ixlarex.app.core.AppStrings
import com.ixlarex.app.core.Paged
import com.ixlarex.app.data.session.SessionStore
import com.ixlarex.app.domain.model.Article
import com.ixlarex.app.domain.model.ArticleSummary
import com.ixlarex.app.domain.model.CommentThread
import com.ixlarex.app.domain.model.FeedSort
import com.ixlarex.app.domain.model.FollowState
import com.ixlarex.app.domain.model.InteractionState
import com.ixlarex.app.domain.model.SessionUser
import com.ixlarex.app.domain.model.Tag
import com.ixlarex.app.domain.model.User
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * A single instance is shared, so all callers see the same SessionStore state; the class itself
 * keeps no mutable fields.
 */
@Singleton
class SupabaseRemoteDataSource @Inject constructor(
    private val config: SupabaseConfig,
    private val sessionStore: SessionStore,
    private val client: HttpClient,
    private val mapper: DtoMappers
) {
    /**
     * Needs only a stored user id, not the network, to return a user. A failed profile lookup,
     * including the configuration check inside userProfile, is caught and leaves the profile null
     * instead of failing the call.
     */
    suspend fun currentUser(): SessionUser? {
        val userId = sessionStore.userId() ?: return null
        return SessionUser(userId, sessionStore.email(), runCatching { userProfile(userId) }.getOrNull())
    }

    /**
     * Password grant against the token endpoint; a non-success status becomes an
     * IllegalStateException carrying the server's message, and success stores the tokens.
     */
    suspend fun login(email: String, password: String): SessionUser {
        ensureConfigured()
        val response = client.post("${config.url}/auth/v1/token") {
            parameter("grant_type", "password")
            defaultHeaders()
            contentType(ContentType.Application.Json)
            setBody(EmailPasswordBody(email, password))
        }
        return parseAuthResponse(response, email)
    }

    /**
     * A blank or null name sends no metadata; otherwise the trimmed name goes as display_name, so
     * "  Ann " is sent as "Ann".
     */
    suspend fun register(email: String, password: String, name: String? = null): SessionUser {
        ensureConfigured()
        val response = client.post("${config.url}/auth/v1/signup") {
            defaultHeaders()
            contentType(ContentType.Application.Json)
            setBody(EmailPasswordBody(email, password, name?.takeIf { it.isNotBlank() }?.let { mapOf("display_name" to it.trim()) }))
        }
        return parseAuthResponse(response, email)
    }

    /**
     * PKCE exchange of an authorization code plus the verifier that produced it. The user object
     * is required up front because its own email serves as the fallback when the session is saved.
     */
    suspend fun loginWithOAuth(code: String, codeVerifier: String): SessionUser {
        ensureConfigured()
        val response = client.post("${config.url}/auth/v1/token") {
            parameter("grant_type", "pkce")
            defaultHeaders()
            contentType(ContentType.Application.Json)
            setBody(PkceBody(code = code, codeVerifier = codeVerifier))
        }
        val authResponse = parseAuthResponseBody(response)
        val user = authResponse.user ?: throw IllegalStateException(AppStrings.oauthMissingUser())
        return saveAuthResponse(authResponse, fallbackEmail = user.email ?: "")
    }

    /**
     * The server logout is attempted only with a configured backend and a stored token, and any
     * error from it is swallowed, so the local session is cleared in every case.
     */
    suspend fun logout() {
        if (config.isConfigured && sessionStore.accessToken() != null) {
            runCatching {
                client.post("${config.url}/auth/v1/logout") { defaultHeaders(authenticated = true) }
            }
        }
        sessionStore.clear()
    }

    /**
     * Page is clamped to at least 1 and size to 1..50, so page 3 with size 20 asks for offset 40,
     * and size 80 is cut to 50. Latest sorts by publish time; any other sort uses score with nulls
     * last and publish time as the tiebreak.
     */
    suspend fun feed(sort: FeedSort, page: Int, pageSize: Int): Paged<ArticleSummary> {
        ensureConfigured()
        val safePage = page.coerceAtLeast(1)
        val safePageSize = pageSize.coerceIn(1, 50)
        val order = if (sort == FeedSort.Latest) "published_at.desc" else "score.desc.nullslast,published_at.desc"
        val response = client.get("${config.url}/rest/v1/articles") {
            defaultHeaders(authenticated = true)
            // count=exact makes the server report the full match count in Content-Range, which
            // totalCount reads for the Paged total.
            header("Prefer", "count=exact")
            parameter("select", ARTICLE_SELECT)
            parameter("status", "eq.published")
            parameter("limit", safePageSize)
            parameter("offset", (safePage - 1) * safePageSize)
            parameter("order", order)
        }
        val rows = response.body<List<ArticleDto>>()
        return Paged(rows.map(mapper::summary), response.totalCount(), safePage, safePageSize)
    }

    /**
     * Returns null when no row matches the id, rather than throwing.
     */
    suspend fun article(id: String): Article? {
        ensureConfigured()
        val response = client.get("${config.url}/rest/v1/articles") {
            defaultHeaders(authenticated = true)
            parameter("select", ARTICLE_SELECT)
            parameter("id", "eq.$id")
            parameter("limit", 1)
        }
        return response.body<List<ArticleDto>>().firstOrNull()?.let(mapper::article)
    }

    /**
     * Fetches every tag, sorted by name, with no paging.
     */
    suspend fun tags(): List<Tag> {
        ensureConfigured()
        val response = client.get("${config.url}/rest/v1/tags") {
            defaultHeaders(authenticated = true)
            parameter("select", "id,slug,name")
            parameter("order", "name.asc")
        }
        return response.body<List<TagDto>>().map(mapper::tag)
    }

    /**
     * Resolves the slug by loading all tags and matching locally, then makes two more requests:
     * tag links, then the articles. An unknown slug or a tag with no links returns an empty page
     * without further calls, using the page and size as passed in.
     */
    suspend fun articlesByTagSlug(slug: String, page: Int, pageSize: Int): Paged<ArticleSummary> {
        val tag = tags().firstOrNull { it.slug == slug } ?: return Paged(emptyList(), 0, page, pageSize)
        val linkResponse = client.get("${config.url}/rest/v1/article_tags") {
            defaultHeaders(authenticated = true)
            parameter("select", "article_id")
            parameter("tag_id", "eq.${tag.id}")
        }
        // distinct keeps an article linked twice from appearing twice in the in.(...) list.
        val articleIds = linkResponse.body<List<ArticleIdDto>>().map { it.articleId }.distinct()
        if (articleIds.isEmpty()) return Paged(emptyList(), 0, page, pageSize)

        val articleResponse = client.get("${config.url}/rest/v1/articles") {
            defaultHeaders(authenticated = true)
            parameter("select", ARTICLE_SELECT)
            parameter("id", "in.(${articleIds.joinToString(",")})")
            parameter("status", "eq.published")
            parameter("order", "published_at.desc")
        }
        val articles = articleResponse.body<List<ArticleDto>>()
        // This query has no limit or offset, so every published match comes back and the total
        // equals the number of rows returned; only the reported page and size are clamped.
        return Paged(articles.map(mapper::summary), articles.size, page.coerceAtLeast(1), pageSize.coerceIn(1, 50))
    }

    /**
     * A blank or whitespace-only keyword returns an empty list before the configuration check, so
     * it makes no request.
     */
    suspend fun searchArticles(keyword: String): List<ArticleSummary> {
        val trimmed = keyword.trim()
        if (trimmed.isBlank()) return emptyList()
        ensureConfigured()
        // Commas and percent signs would break the PostgREST or-filter; spaces become wildcards.
        val encoded = trimmed.replace(",", " ").replace("%", "*").trim().replace(" ", "*")
        val response = client.get("${config.url}/rest/v1/articles") {
            defaultHeaders(authenticated = true)
            parameter("select", ARTICLE_SELECT)
            parameter("status", "eq.published")
            // Matches title, excerpt or body case-insensitively with * as the wildcard, so "foo
            // bar" becomes foo*bar and matches any text containing foo followed later by bar.
            // Results are capped at 50.
            parameter("or", "(title.ilike.*$encoded*,excerpt.ilike.*$encoded*,content_markdown.ilike.*$encoded*)")
            parameter("order", "published_at.desc")
            parameter("limit", 50)
        }
        return response.body<List<ArticleDto>>().map(mapper::summary)
    }

    /**
     * Selects the same profile columns as usersByFollow so mapper.profile receives the same shape
     * from both.
     */
    suspend fun userProfile(userId: String): User? {
        ensureConfigured()
        val response = client.get("${config.url}/rest/v1/profiles") {
            defaultHeaders(authenticated = true)
            parameter("select", "id,username,display_name,avatar_url,bio")
            parameter("id", "eq.$userId")
            parameter("limit", 1)
        }
        return response.body<List<ProfileDto>>().firstOrNull()?.let(mapper::profile)
    }

    /**
     * Same paging rules as feed, limited to one author's published articles.
     */
    suspend fun publishedArticlesByAuthor(userId: String, page: Int, pageSize: Int): Paged<ArticleSummary> {
        ensureConfigured()
        val safePage = page.coerceAtLeast(1)
        val safePageSize = pageSize.coerceIn(1, 50)
        val response = client.get("${config.url}/rest/v1/articles") {
            defaultHeaders(authenticated = true)
            header("Prefer", "count=exact")
            parameter("select", ARTICLE_SELECT)
            parameter("author_id", "eq.$userId")
            parameter("status", "eq.published")
            parameter("order", "published_at.desc")
            parameter("limit", safePageSize)
            parameter("offset", (safePage - 1) * safePageSize)
        }
        return Paged(response.body<List<ArticleDto>>().map(mapper::summary), response.totalCount(), safePage, safePageSize)
    }

    /**
     * Pages over bookmark rows, newest first, and not over articles, so the total is the user's
     * bookmark count. The articles for that page's ids are then fetched in a second request.
     */
    suspend fun bookmarkedArticles(page: Int, pageSize: Int): Paged<ArticleSummary> {
        ensureLoggedIn()
        val userId = sessionStore.userId().orEmpty()
        val safePage = page.coerceAtLeast(1)
        val safePageSize = pageSize.coerceIn(1, 50)
        val bookmarkResponse = client.get("${config.url}/rest/v1/article_bookmarks") {
            defaultHeaders(authenticated = true)
            header("Prefer", "count=exact")
            parameter("select", "article_id")
            parameter("user_id", "eq.$userId")
            parameter("order", "created_at.desc")
            parameter("limit", safePageSize)
            parameter("offset", (safePage - 1) * safePageSize)
        }
        val ids = bookmarkResponse.body<List<ArticleIdDto>>().map { it.articleId }
        // An empty page skips the second request but still reports the bookmark total, which can
        // be non-zero when the page is past the end.
        if (ids.isEmpty()) return Paged(emptyList(), bookmarkResponse.totalCount(), safePage, safePageSize)
        val articlesResponse = client.get("${config.url}/rest/v1/articles") {
            defaultHeaders(authenticated = true)
            parameter("select", ARTICLE_SELECT)
            parameter("id", "in.(${ids.joinToString(",")})")
        }
        // A bookmarked article missing from the article response is dropped, so a page can hold
        // fewer items than ids.
        val articles = articlesResponse.body<List<ArticleDto>>().associateBy { it.id }
        // Keep the bookmark order rather than the order the articles came back in.
        return Paged(ids.mapNotNull { articles[it]?.let(mapper::summary) }, bookmarkResponse.totalCount(), safePage, safePageSize)
    }

    /**
     * Signed-out users get the default state with no request. Both lookups run at the same time;
     * if either fails, coroutineScope cancels the other and rethrows.
     */
    suspend fun interactionState(articleId: String): InteractionState {
        if (!sessionStore.isLoggedIn) return InteractionState()
        val userId = sessionStore.userId().orEmpty()
        return coroutineScope {
            val liked = async {
                client.get("${config.url}/rest/v1/article_likes") {
                    defaultHeaders(authenticated = true)
                    parameter("select", "article_id")
                    parameter("article_id", "eq.$articleId")
                    parameter("user_id", "eq.$userId")
                    parameter("limit", 1)
                }.body<List<ArticleIdDto>>().isNotEmpty()
            }
            val bookmarked = async {
                client.get("${config.url}/rest/v1/article_bookmarks") {
                    defaultHeaders(authenticated = true)
                    parameter("select", "article_id")
                    parameter("article_id", "eq.$articleId")
                    parameter("user_id", "eq.$userId")
                    parameter("limit", 1)
                }.body<List<ArticleIdDto>>().isNotEmpty()
            }
            InteractionState(liked.await(), bookmarked.await())
        }
    }

    /**
     * The flag is the current state: true deletes the user's like row and false inserts one, so
     * the caller passes what is shown now, not the target state.
     */
    suspend fun toggleLike(articleId: String, liked: Boolean) {
        val userId = ensureLoggedIn()
        if (liked) {
            client.delete("${config.url}/rest/v1/article_likes") {
                defaultHeaders(authenticated = true)
                parameter("article_id", "eq.$articleId")
                parameter("user_id", "eq.$userId")
            }
        } else {
            // return=minimal asks the server not to send the inserted row back; the response is
            // not read.
            client.post("${config.url}/rest/v1/article_likes") {
                defaultHeaders(authenticated = true)
                header("Prefer", "return=minimal")
                contentType(ContentType.Application.Json)
                setBody(InsertLikeBody(articleId, userId))
            }
        }
    }

    /**
     * Same contract as toggleLike: true removes the bookmark, false adds it.
     */
    suspend fun toggleBookmark(articleId: String, bookmarked: Boolean) {
        val userId = ensureLoggedIn()
        if (bookmarked) {
            client.delete("${config.url}/rest/v1/article_bookmarks") {
                defaultHeaders(authenticated = true)
                parameter("article_id", "eq.$articleId")
                parameter("user_id", "eq.$userId")
            }
        } else {
            client.post("${config.url}/rest/v1/article_bookmarks") {
                defaultHeaders(authenticated = true)
                header("Prefer", "return=minimal")
                contentType(ContentType.Application.Json)
                setBody(InsertBookmarkBody(articleId, userId))
            }
        }
    }

    /**
     * Rows come oldest first so mapper.commentThreads receives them in creation order when
     * building threads.
     */
    suspend fun comments(articleId: String): List<CommentThread> {
        ensureConfigured()
        val response = client.get("${config.url}/rest/v1/comments") {
            defaultHeaders(authenticated = true)
            parameter("select", COMMENT_SELECT)
            parameter("article_id", "eq.$articleId")
            parameter("order", "created_at.asc")
        }
        return mapper.commentThreads(response.body<List<CommentDto>>())
    }

    /**
     * The blank check uses the trimmed text but the 1000 limit is checked on the raw text. A body
     * of 995 characters plus 10 trailing spaces is therefore rejected, even though the trimmed 995
     * characters are what would be stored. A null parentId posts a top-level comment.
     */
    suspend fun addComment(articleId: String, body: String, parentId: String?) {
        val userId = ensureLoggedIn()
        if (body.trim().isBlank()) throw IllegalArgumentException(AppStrings.commentBodyRequired())
        if (body.length > 1000) throw IllegalArgumentException(AppStrings.commentBodyTooLong())
        client.post("${config.url}/rest/v1/comments") {
            defaultHeaders(authenticated = true)
            header("Prefer", "return=minimal")
            contentType(ContentType.Application.Json)
            setBody(InsertCommentBody(articleId, userId, body.trim(), parentId))
        }
    }

    /**
     * The delete filters on both comment id and article id, so nothing is removed unless the
     * comment belongs to that article. The code does not check who wrote it.
     */
    suspend fun deleteComment(articleId: String, commentId: String) {
        ensureLoggedIn()
        client.delete("${config.url}/rest/v1/comments") {
            defaultHeaders(authenticated = true)
            parameter("id", "eq.$commentId")
            parameter("article_id", "eq.$articleId")
        }
    }

    /**
     * The three lookups run concurrently. Without a stored user id, following is false and no
     * request is made for it, but both counts are still fetched.
     */
    suspend fun followState(targetUserId: String): FollowState = coroutineScope {
        ensureConfigured()
        val currentUserId = sessionStore.userId()
        val following = async { currentUserId?.let { exists("follows", "follower_id", it, "following_id", targetUserId) } ?: false }
        val followerCount = async { count("follows", "following_id", targetUserId) }
        val followingCount = async { count("follows", "follower_id", targetUserId) }
        FollowState(following.await(), followerCount.await(), followingCount.await())
    }

    /**
     * true removes the follow row for this user and target, false inserts one.
     */
    suspend fun toggleFollow(targetUserId: String, following: Boolean) {
        val userId = ensureLoggedIn()
        if (following) {
            client.delete("${config.url}/rest/v1/follows") {
                defaultHeaders(authenticated = true)
                parameter("follower_id", "eq.$userId")
                parameter("following_id", "eq.$targetUserId")
            }
        } else {
            client.post("${config.url}/rest/v1/follows") {
                defaultHeaders(authenticated = true)
                header("Prefer", "return=minimal")
                contentType(ContentType.Application.Json)
                setBody(InsertFollowBody(userId, targetUserId))
            }
        }
    }

    /**
     * With followers true it lists who follows the target (rows where following_id is the target,
     * returning follower_id); with false it lists whom the target follows. Paging and the total
     * apply to follow rows, newest first.
     */
    suspend fun usersByFollow(targetUserId: String, followers: Boolean, page: Int, pageSize: Int): Paged<User> {
        ensureConfigured()
        val safePage = page.coerceAtLeast(1)
        val safePageSize = pageSize.coerceIn(1, 50)
        val filterColumn = if (followers) "following_id" else "follower_id"
        val targetColumn = if (followers) "follower_id" else "following_id"
        val followResponse = client.get("${config.url}/rest/v1/follows") {
            defaultHeaders(authenticated = true)
            header("Prefer", "count=exact")
            parameter("select", targetColumn)
            parameter(filterColumn, "eq.$targetUserId")
            parameter("order", "created_at.desc")
            parameter("limit", safePageSize)
            parameter("offset", (safePage - 1) * safePageSize)
        }
        // Only the selected column is present in each row, so the other id is null; mapNotNull
        // keeps just the requested side.
        val ids = followResponse.body<List<FollowUserIdDto>>().mapNotNull { if (followers) it.followerId else it.followingId }
        if (ids.isEmpty()) return Paged(emptyList(), followResponse.totalCount(), safePage, safePageSize)
        val profileResponse = client.get("${config.url}/rest/v1/profiles") {
            defaultHeaders(authenticated = true)
            parameter("select", "id,username,display_name,avatar_url,bio")
            parameter("id", "in.(${ids.joinToString(",")})")
        }
        val profiles = profileResponse.body<List<ProfileDto>>().associateBy { it.id }
        // Profiles are placed back in follow order, and ids without a profile are dropped.
        return Paged(ids.mapNotNull { profiles[it]?.let(mapper::profile) }, followResponse.totalCount(), safePage, safePageSize)
    }

    /**
     * True when at least one row matches both equality filters. Only the left column is selected,
     * so each row decodes as a one-entry map.
     */
    internal suspend fun exists(table: String, leftKey: String, leftValue: String, rightKey: String, rightValue: String): Boolean {
        val response = client.get("${config.url}/rest/v1/$table") {
            defaultHeaders(authenticated = true)
            parameter("select", leftKey)
            parameter(leftKey, "eq.$leftValue")
            parameter(rightKey, "eq.$rightValue")
            parameter("limit", 1)
        }
        return response.body<List<Map<String, String>>>().isNotEmpty()
    }

    /**
     * limit 0 returns no rows; the answer comes only from the count=exact header, and is 0 when
     * that header is missing.
     */
    internal suspend fun count(table: String, column: String, value: String): Int {
        val response = client.get("${config.url}/rest/v1/$table") {
            defaultHeaders(authenticated = true)
            header("Prefer", "count=exact")
            parameter("select", column)
            parameter(column, "eq.$value")
            parameter("limit", 0)
        }
        return response.totalCount()
    }

    private suspend fun parseAuthResponse(httpResponse: HttpResponse, fallbackEmail: String): SessionUser =
        saveAuthResponse(parseAuthResponseBody(httpResponse), fallbackEmail)

    /**
     * On an error status it tries to read the auth error body for a message and falls back to a
     * generic one if that body cannot be decoded.
     */
    private suspend fun parseAuthResponseBody(httpResponse: HttpResponse): AuthResponseDto {
        if (httpResponse.status.isSuccess()) {
            return httpResponse.body()
        }
        val errorMessage = runCatching { httpResponse.body<AuthApiErrorDto>() }.getOrNull()?.toUserMessage()
            ?: AppStrings.requestFailed()
        throw IllegalStateException(errorMessage)
    }

    /**
     * Both an access token and a user are required before anything is saved, so a failed login
     * leaves the stored session unchanged. The refresh token may be null. The returned user has no
     * profile loaded.
     */
    private fun saveAuthResponse(response: AuthResponseDto, fallbackEmail: String): SessionUser {
        val accessToken = response.accessToken ?: throw IllegalStateException(AppStrings.loginMissingAccessToken())
        val user = response.user ?: throw IllegalStateException(AppStrings.loginMissingUser())
        sessionStore.save(accessToken, response.refreshToken, user.id, user.email ?: fallbackEmail)
        return SessionUser(user.id, user.email ?: fallbackEmail, null)
    }

    private fun ensureConfigured() {
        if (!config.isConfigured) throw IllegalStateException(AppStrings.configureSupabase())
    }

    /**
     * A stored user id alone is not enough: an access token must also exist, and the user id is
     * returned for use in filters and insert bodies.
     */
    private fun ensureLoggedIn(): String {
        ensureConfigured()
        return sessionStore.userId()?.takeIf { sessionStore.accessToken() != null }
            ?: throw IllegalStateException(AppStrings.pleaseLogin())
    }

    /**
     * The apikey header always carries the anon key. For authenticated requests the bearer is the
     * stored access token, falling back to the anon key when signed out. Unauthenticated requests,
     * used only by the auth endpoints here, always send the anon key.
     */
    private fun HttpRequestBuilder.defaultHeaders(authenticated: Boolean = false) {
        header("apikey", config.anonKey)
        header(HttpHeaders.Authorization, "Bearer ${if (authenticated) sessionStore.accessToken() ?: config.anonKey else config.anonKey}")
    }

    /**
     * Reads the part after the slash, so "0-19/137" gives 137. A header without a slash, or with
     * "*" after it, gives 0, as does a missing header.
     */
    private fun HttpResponse.totalCount(): Int {
        val range = headers["content-range"] ?: headers["Content-Range"] ?: return 0
        return range.substringAfter('/', "").toIntOrNull() ?: 0
    }

    private companion object {
        /**
         * Embeds the author profile through the articles_author_id_fkey relation and the tags
         * nested under article_tags, so each article row includes its author and tags.
         */
        const val ARTICLE_SELECT = """
            id,title,excerpt,cover_image_url,content_markdown,content_format,published_at,
            like_count,comment_count,bookmark_count,score,status,is_public,author_id,
            profiles!articles_author_id_fkey(id,username,display_name,avatar_url,bio),
            article_tags(tags(id,slug,name))
        """

        /**
         * Embeds each comment's author profile alongside the parent_id that threading uses.
         */
        const val COMMENT_SELECT = """
            id,article_id,author_id,parent_id,body,created_at,
            profiles(id,username,display_name,avatar_url,bio)
        """
    }
}
