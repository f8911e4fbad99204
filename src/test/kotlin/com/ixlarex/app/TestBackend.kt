package com.ixlarex.app

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.ixlarex.app.data.remote.SupabaseConfig
import com.ixlarex.app.data.remote.SupabaseRemoteDataSource
import com.ixlarex.app.data.repository.SupabaseArticleRepository
import com.ixlarex.app.data.repository.SupabaseAuthRepository
import com.ixlarex.app.data.repository.SupabaseCommentRepository
import com.ixlarex.app.data.repository.SupabaseFollowRepository
import com.ixlarex.app.data.repository.SupabaseInteractionRepository
import com.ixlarex.app.data.repository.SupabaseUserRepository
import com.ixlarex.app.data.session.SessionStore
import com.ixlarex.app.di.AppModule
import com.ixlarex.stub.SupabaseStandIn
import java.net.URI
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import org.junit.rules.ExternalResource

/**
 * The Supabase stand-in on the address BuildConfig names, with this suite's own seed:
 * 14 published posts ("Post 01".."Post 14", newest last, highest score first) and one draft.
 */
object TestBackend {
    /**
     * ANN and BEN get auth users in the seed; CHEN has only a profile row, so that id can be
     * followed but can never sign in.
     */
    const val ANN = "u1"
    const val BEN = "u2"
    const val CHEN = "u3"
    const val ANN_EMAIL = "ann@test.dev"
    const val BEN_EMAIL = "ben@test.dev"
    /**
     * The one password given to both seeded users; signIn always sends it.
     */
    const val PASSWORD = "secret12"

    private val testSeed by lazy { seed() }

    /**
     * Robolectric may load this class in several sandboxes, so the one running stand-in is kept
     * in a JVM-wide property as JDK types: its seed, reset, and rows-as-JSON lookup.
     */
    @Suppress("UNCHECKED_CAST")
    private fun running(seed: String): Array<Any> {
        // The held array's slots are 0 = seed text, 1 = reset Runnable, 2 = rows Function
        // returning JSON text, 3 = AutoCloseable that stops the server.
        val held = System.getProperties()["codemap.standin"] as Array<Any>?
        if (held != null && held[0] == seed) return held
        (held?.get(3) as AutoCloseable?)?.close()
        val url = URI(BuildConfig.SUPABASE_URL)
        val standIn = SupabaseStandIn(seed, BuildConfig.SUPABASE_ANON_KEY).start(url.host, url.port)
        val entry = arrayOf<Any>(seed, Runnable { standIn.reset() }, java.util.function.Function<String, String> { JsonArray(standIn.rows(it)).toString() }, AutoCloseable { standIn.stop() })
        System.getProperties()["codemap.standin"] = entry
        return entry
    }

    /** Starts the stand-in with the seed (this suite's own by default), or resets it to it. */
    fun reset(seed: String = testSeed) = (running(seed)[1] as Runnable).run()

    /** Stops the stand-in, so requests fail until the next reset. */
    fun stop() = ((System.getProperties().remove("codemap.standin") as Array<*>?)?.get(3) as AutoCloseable?)?.close()

    @Suppress("UNCHECKED_CAST")
    fun rows(table: String): List<JsonObject> =
        Json.parseToJsonElement((running(testSeed)[2] as java.util.function.Function<String, String>).apply(table)).jsonArray.map { it.jsonObject }

    /** Resets the stand-in before the activity starts, and signs in when asked. */
    class Rule(private val signInAs: String? = null, private val seed: String? = null) : ExternalResource() {
        override fun before() {
            reset(seed ?: testSeed)
            signInAs?.let { signIn(it) }
        }
    }

    /**
     * Matches the seeded titles, for example post(3) gives "Post 03".
     */
    fun post(n: Int) = "Post %02d".format(n)

    /**
     * Every instance creates its own SessionStore on the given context and its own HTTP client,
     * both taken from AppModule's providers.
     */
    class Repositories(context: Context) {
        private val json = AppModule.provideJson()
        val session = SessionStore(context)
        val remote = SupabaseRemoteDataSource(SupabaseConfig(), session, AppModule.provideHttpClient(json), AppModule.provideDtoMappers(json))
        val articles = SupabaseArticleRepository(remote)
        val auth = SupabaseAuthRepository(remote)
        val comments = SupabaseCommentRepository(remote)
        val follows = SupabaseFollowRepository(remote)
        val interactions = SupabaseInteractionRepository(remote)
        val users = SupabaseUserRepository(remote)
    }

    /** Signs in through the app's own data layer; the app reads the same stored session. */
    fun signIn(email: String = ANN_EMAIL) = runBlocking {
        // Builds a fresh Repositories on the application context for each call and blocks until
        // login finishes.
        Repositories(ApplicationProvider.getApplicationContext()).auth.login(email, PASSWORD)
    }

    private fun seed(): String = buildJsonObject {
        put("users", JsonArray(listOf(user(ANN, ANN_EMAIL), user(BEN, BEN_EMAIL))))
        put("profiles", JsonArray(listOf(
            profile(ANN, "ann", "Ann Lee", "Writes about Kotlin."),
            profile(BEN, "ben", "Ben Wu", null),
            profile(CHEN, "chen", "陈静", null),
        )))
        put("tags", JsonArray(listOf(tag("t1", "kotlin", "Kotlin"), tag("t2", "go", "Go"), tag("t3", "empty", "Empty"))))
        // Article n gets day-of-month n, so a higher n is newer, and score (15 - n) * 10, so a1
        // scores 140, a14 scores 10 and the draft a15 scores 0. Even n belongs to ANN and odd n to
        // BEN. Only a3 has a distinct excerpt, "Coroutines in depth".
        put("articles", JsonArray((1..15).map { n ->
            buildJsonObject {
                put("id", "a$n")
                put("title", if (n == 15) "Draft Notes" else post(n))
                put("excerpt", if (n == 3) "Coroutines in depth" else "Excerpt $n")
                put("content_markdown", "Body of post $n")
                put("content_format", "markdown")
                put("published_at", "2025-01-%02dT08:00:00Z".format(n))
                put("score", (15 - n) * 10)
                put("status", if (n == 15) "draft" else "published")
                put("is_public", true)
                put("author_id", if (n % 2 == 0) ANN else BEN)
            }
        }))
        // a1 and a3 carry tag t1 and a4 carries t2; t3 is left on no article.
        put("article_tags", JsonArray(listOf(link("a1", "t1"), link("a3", "t1"), link("a4", "t2"))))
        // comment() pins both rows to article a1, and c2 answers c1, which makes a1's derived
        // comment_count 2.
        put("comments", JsonArray(listOf(
            comment("c1", BEN, null, "First thoughts", "2025-02-01T08:00:00Z"),
            comment("c2", ANN, "c1", "A reply", "2025-02-02T08:00:00Z"),
        )))
        // ANN ends up with two followers and follows CHEN.
        put("follows", JsonArray(listOf(follow(BEN, ANN), follow(CHEN, ANN), follow(ANN, CHEN))))
        // This single like gives a1 a like_count of 1; the bookmark on the next line gives a4 a
        // bookmark_count of 1.
        put("article_likes", JsonArray(listOf(buildJsonObject { put("article_id", "a1"); put("user_id", BEN); put("created_at", "2025-02-01T08:00:00Z") })))
        put("article_bookmarks", JsonArray(listOf(buildJsonObject { put("article_id", "a4"); put("user_id", ANN); put("created_at", "2025-02-01T08:00:00Z") })))
    }.toString()

    private fun user(id: String, email: String) = buildJsonObject { put("id", id); put("email", email); put("password", PASSWORD) }
    private fun profile(id: String, username: String, name: String, bio: String?) = buildJsonObject {
        put("id", id); put("username", username); put("display_name", name); put("avatar_url", null as String?); put("bio", bio)
    }
    private fun tag(id: String, slug: String, name: String) = buildJsonObject { put("id", id); put("slug", slug); put("name", name) }
    private fun link(article: String, tag: String) = buildJsonObject { put("article_id", article); put("tag_id", tag) }
    private fun comment(id: String, author: String, parent: String?, body: String, at: String) = buildJsonObject {
        put("id", id); put("article_id", "a1"); put("author_id", author); put("parent_id", parent); put("body", body); put("created_at", at)
    }
    private fun follow(from: String, to: String) = buildJsonObject {
        // The day-of-month digit comes from the last character of the follower id, so a follow by
        // u2 is dated day 02.
        put("follower_id", from); put("following_id", to); put("created_at", "2025-02-0${from.last()}T08:00:00Z")
    }
}
