// Stand-in for Supabase used by the app's tests (NOT the real server): GoTrue-style auth and the
// PostgREST subset that SupabaseRemoteDataSource sends, on in-memory data loaded from a seed JSON.
// Run: java -cp <test classpath> com.ixlarex.stub.SupabaseStandInKt [port=54321] [seed=stubs/seed.json] [anonKey=codemap-local-anon-key]
package com.ixlarex.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

const val DEFAULT_ANON_KEY = "codemap-local-anon-key"
const val DEFAULT_PORT = 54321

/**
 * [seed] is JSON text: a "users" array ({id, email, password}) and one array of rows per table in
 * [SCHEMA]; absent tables start empty.
 */
class SupabaseStandIn(private val seed: String, private val anonKey: String = DEFAULT_ANON_KEY) {
    private class User(val id: String, val email: String, val password: String?)
    private class AuthCode(val provider: String, val challenge: String)

    private val lock = Any()
    private val tables = LinkedHashMap<String, MutableList<JsonObject>>()
    private val users = mutableListOf<User>()
    /**
     * Tokens stay valid until logout or reset and never expire, unlike real Supabase, whose access
     * tokens expire.
     */
    private val sessions = HashMap<String, String>() // access token -> user id
    private val codes = HashMap<String, AuthCode>()
    private var lastInstant = Instant.EPOCH
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private val random = SecureRandom()
    private val timeFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").withZone(ZoneOffset.UTC)

    init { reset() }

    fun start(host: String, port: Int): SupabaseStandIn = apply {
        check(server == null) { "already started" }
        val pool = Executors.newFixedThreadPool(4) { r -> Thread(r, "supabase-stand-in").apply { isDaemon = true } }
        server = HttpServer.create(InetSocketAddress(host, port), 0).apply {
            createContext("/") { ex -> handle(ex) }
            setExecutor(pool)
            start()
        }
        executor = pool
    }

    fun stop() {
        server?.stop(0); server = null
        executor?.shutdownNow(); executor = null
    }

    /** Back to the seed data; users, sessions and pending sign-in codes included. */
    fun reset(): Unit = synchronized(lock) {
        val root = Json.parseToJsonElement(seed).jsonObject
        val unknown = root.keys - SCHEMA.keys - "users"
        require(unknown.isEmpty()) { "unknown tables in seed: $unknown" }
        tables.clear(); users.clear(); sessions.clear(); codes.clear()
        for ((table, columns) in SCHEMA) {
            tables[table] = (root[table] as? JsonArray).orEmpty().mapTo(mutableListOf()) { element ->
                val row = element.jsonObject
                val extra = row.keys - columns.toSet()
                require(extra.isEmpty()) { "seed $table has unknown columns $extra" }
                JsonObject(columns.associateWith { row[it] ?: JsonNull })
            }
        }
        for (u in (root["users"] as? JsonArray).orEmpty()) {
            val o = u.jsonObject
            users += User(o["id"].text ?: UUID.randomUUID().toString(), o["email"].text!!.lowercase(), o["password"].text)
        }
        lastInstant = tables.values.flatten().mapNotNull { row ->
            row["created_at"].text?.let { runCatching { Instant.parse(it) }.getOrNull() }
        }.maxOrNull() ?: Instant.EPOCH
    }

    /** A table's rows as the server reads them (articles carry like/comment/bookmark counts). */
    fun rows(table: String): List<JsonObject> = synchronized(lock) { view(table) }

    /** The id of the user signed up or seeded with [email], or null. */
    fun userId(email: String): String? = synchronized(lock) { users.firstOrNull { it.email == email.lowercase() }?.id }

    // ---- data ----

    private fun table(name: String) = tables[name] ?: throw StandInError(404, "42P01", "relation \"public.$name\" does not exist")

    private fun view(name: String): List<JsonObject> {
        val rows = table(name)
        if (name != "articles") return rows.toList()
        return rows.map { row ->
            val id = row["id"].text
            JsonObject(row + ARTICLE_COUNTS.mapValues { (_, link) -> JsonPrimitive(table(link).count { it["article_id"].text == id }) })
        }
    }

    /** Now, but always after every created_at seen so far. */
    private fun now(): String {
        val t = Instant.now().truncatedTo(ChronoUnit.MICROS)
        lastInstant = if (t.isAfter(lastInstant)) t else lastInstant.plus(1, ChronoUnit.MICROS)
        return timeFormat.format(lastInstant)
    }

    /** Adds a row, generating a missing id/created_at, with column, foreign key and unique key checks. */
    private fun insertRow(name: String, body: JsonObject) {
        val columns = SCHEMA.getValue(name)
        (body.keys - columns.toSet()).firstOrNull()?.let { throw StandInError(400, "PGRST204", "Could not find the '$it' column of '$name'") }
        val row = JsonObject(columns.associateWith { c ->
            body[c] ?: when (c) {
                "id" -> JsonPrimitive(UUID.randomUUID().toString())
                "created_at" -> JsonPrimitive(now())
                else -> JsonNull
            }
        })
        for (fk in FOREIGN_KEYS.filter { it.table == name }) {
            val ref = row[fk.column].text ?: continue
            if (table(fk.target).none { it["id"].text == ref }) {
                throw StandInError(409, "23503", "insert on \"$name\" violates foreign key constraint \"${fk.name}\"")
            }
        }
        val key = KEYS[name] ?: listOf("id")
        if (table(name).any { other -> key.all { other[it].text == row[it].text } }) {
            throw StandInError(409, "23505", "duplicate key value violates unique constraint \"${name}_pkey\"")
        }
        table(name) += row
    }

    /** Deletes rows and, like ON DELETE CASCADE, the rows that reference them. */
    private fun deleteRows(name: String, doomed: List<JsonObject>) {
        table(name).removeAll { r -> doomed.any { it === r } }
        for (fk in FOREIGN_KEYS.filter { it.target == name }) {
            val ids = doomed.mapNotNull { it["id"].text }.toSet()
            val refs = table(fk.table).filter { it[fk.column].text in ids }
            if (refs.isNotEmpty()) deleteRows(fk.table, refs)
        }
    }

    // ---- http ----

    private class Reply(val status: Int, val body: String? = null, val headers: Map<String, String> = emptyMap())

    private fun handle(ex: HttpExchange) {
        val reply = try {
            synchronized(lock) { route(ex) }
        } catch (e: StandInError) {
            error(e.status, e.code, e.message)
        } catch (e: Exception) {
            error(500, "unexpected_failure", e.toString())
        }
        ex.responseHeaders.apply { reply.headers.forEach { (k, v) -> set(k, v) } }
        val bytes = reply.body?.toByteArray(Charsets.UTF_8)
        if (bytes != null) ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(reply.status, if (bytes == null || bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes != null && bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
        ex.close()
    }

    /** The fields AuthApiErrorDto reads. */
    private fun error(status: Int, code: String, msg: String, error: String = code) = ok(buildJsonObject {
        put("code", code); put("error_code", code); put("msg", msg); put("message", msg)
        put("error", error); put("error_description", msg)
    }, status)

    private fun ok(body: JsonElement, status: Int = 200, headers: Map<String, String> = emptyMap()) =
        Reply(status, Json.encodeToString(JsonElement.serializer(), body), headers)

    private fun route(ex: HttpExchange): Reply {
        val path = ex.requestURI.rawPath.trimEnd('/')
        val params = (ex.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.map {
            URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
        }
        val method = ex.requestMethod.uppercase()
        // The authorize page is opened by a browser, which sends no apikey.
        if (path == "/auth/v1/authorize" && method == "GET") return authorize(params.toMap())
        if (ex.requestHeaders.getFirst("apikey") != anonKey) return error(401, "no_api_key", "Invalid API key", "unauthorized")
        val bearer = ex.requestHeaders.getFirst("Authorization")?.takeIf { it.startsWith("Bearer ", ignoreCase = true) }?.substring(7)?.trim()
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        return when {
            path.startsWith("/rest/v1/") -> rest(path.removePrefix("/rest/v1/"), method, params, ex.requestHeaders.getFirst("Prefer").orEmpty(), bearer, body)
            path == "/auth/v1/signup" && method == "POST" -> signup(parseObject(body, "bad_json"))
            path == "/auth/v1/token" && method == "POST" -> token(params.toMap()["grant_type"], parseObject(body, "bad_json"))
            path == "/auth/v1/logout" && method == "POST" ->
                if (bearer == null || sessions.remove(bearer) == null) error(401, "bad_jwt", "invalid or revoked token") else Reply(204)
            else -> error(404, "not_found", "no route for $method $path")
        }
    }

    private fun parseObject(body: String, code: String): JsonObject = runCatching { Json.parseToJsonElement(body).jsonObject }
        .getOrElse { throw StandInError(400, code, "the request body is not a JSON object") }

    // ---- PostgREST subset ----

    private fun rest(name: String, method: String, params: List<Pair<String, String>>, prefer: String, bearer: String?, body: String): Reply {
        fun param(key: String) = params.lastOrNull { it.first == key }?.second
        val selected = view(name).filter { row ->
            params.all { (k, v) ->
                when (k) {
                    "select", "order", "limit", "offset" -> true
                    "or" -> matchesOr(name, row, v)
                    else -> matches(name, row, k, v)
                }
            }
        }
        if (method == "GET") {
            val items = parseSelect(param("select") ?: throw StandInError(400, "PGRST100", "select is required"))
            val columns = SCHEMA.getValue(name).toSet() + if (name == "articles") ARTICLE_COUNTS.keys else emptySet()
            val rows = param("order")?.let { selected.sortedWith(orderComparator(name, it, columns)) } ?: selected
            val offset = param("offset")?.toIntOrNull()?.coerceAtLeast(0) ?: 0
            val limit = param("limit")?.toIntOrNull()
            val page = rows.drop(offset).let { if (limit != null) it.take(limit.coerceAtLeast(0)) else it }
            val total = if ("count=exact" in prefer) rows.size.toString() else "*"
            val range = if (page.isEmpty()) "*/$total" else "$offset-${offset + page.size - 1}/$total"
            return ok(JsonArray(page.map { project(name, it, items, ::view) }), headers = mapOf("Content-Range" to range))
        }
        // PATCH answers 405 here, whereas PostgREST accepts it for updates.
        if (method != "POST" && method != "DELETE") return error(405, "PGRST105", "$method is not supported here")
        val userId = bearer?.let { sessions[it] } ?: return error(401, "42501", "permission denied: sign in to write to $name")
        val owner = OWNER[name] ?: return error(403, "42501", "permission denied for table $name")
        if (method == "DELETE") {
            if (selected.any { it[owner].text != userId }) {
                return error(403, "42501", "row-level security: $name rows of another user cannot be deleted")
            }
            deleteRows(name, selected)
            return Reply(204)
        }
        val row = parseObject(body, "PGRST102")
        if (row[owner].text != userId) return error(403, "42501", "new row violates row-level security policy for table \"$name\"")
        insertRow(name, row)
        // Inserts always answer 201 with no body, even when Prefer asks for return=representation,
        // which PostgREST honours by returning the inserted rows.
        return Reply(201)
    }

    // ---- auth ----

    private fun newToken(): String = ByteArray(32).also(random::nextBytes).let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }

    /** The fields AuthResponseDto reads, plus token_type. */
    private fun session(u: User): Reply {
        // The access token is random URL-safe base64 mapped to a user id, not a JWT as real
        // Supabase issues. The reply has no expires_in, and the refresh token is stored nowhere.
        val access = newToken()
        sessions[access] = u.id
        return ok(buildJsonObject {
            put("access_token", access); put("token_type", "bearer"); put("refresh_token", newToken())
            putJsonObject("user") { put("id", u.id); put("email", u.email) }
        })
    }

    /** Creates a user and its profile row (username from the email's local part, made unique; display_name "" when not given). */
    private fun createUser(email: String, password: String?, displayName: String?, id: String = UUID.randomUUID().toString()): User {
        val base = email.substringBefore('@').ifBlank { "user" }
        var username = base
        var n = 1
        while (table("profiles").any { it["username"].text == username }) username = "$base${++n}"
        val user = User(id, email, password)
        users += user
        insertRow("profiles", buildJsonObject { put("id", id); put("username", username); put("display_name", displayName.orEmpty()) })
        return user
    }

    private fun signup(body: JsonObject): Reply {
        val email = body["email"].text?.trim()?.lowercase().orEmpty()
        val password = body["password"].text.orEmpty()
        if (!Regex("""[^@\s]+@[^@\s]+\.[^@\s]+""").matches(email)) return error(400, "validation_failed", "Unable to validate email address: invalid format")
        if (password.length < 6) return error(422, "weak_password", "Password should be at least 6 characters.")
        if (users.any { it.email == email }) return error(422, "user_already_exists", "User already registered")
        return session(createUser(email, password, (body["data"] as? JsonObject)?.get("display_name").text))
    }

    /**
     * Only the password and pkce grants are handled here. A refresh_token grant, which real
     * Supabase auth accepts, gets unsupported_grant_type.
     */
    private fun token(grantType: String?, body: JsonObject): Reply = when (grantType) {
        "password" -> {
            val email = body["email"].text?.trim()?.lowercase()
            users.firstOrNull { it.email == email && it.password != null && it.password == body["password"].text }?.let(::session)
                ?: error(400, "invalid_credentials", "Invalid login credentials", "invalid_grant")
        }
        "pkce" -> {
            val code = body["auth_code"].text
            val pending = code?.let { codes[it] } ?: throw StandInError(400, "flow_state_not_found", "invalid flow state, no valid flow state found")
            val expected = body["code_verifier"].text?.let {
                Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(it.toByteArray(Charsets.US_ASCII)))
            }
            if (expected != pending.challenge) throw StandInError(400, "bad_code_verifier", "code challenge does not match previously saved code verifier")
            codes.remove(code)
            // Each provider maps to one fixed account, with an email and an id derived only from
            // the provider name, instead of the signing-in person's own provider account.
            val email = "${pending.provider}-user@example.com"
            session(users.firstOrNull { it.email == email } ?: createUser(
                email, null, if (pending.provider == "github") "GitHub User" else "Google User",
                UUID.nameUUIDFromBytes("stand-in:${pending.provider}".toByteArray()).toString(),
            ))
        }
        else -> error(400, "unsupported_grant_type", "unsupported grant_type: $grantType")
    }

    /** Stand-in GitHub/Google sign-in (S256 PKCE): immediately redirects back with a one-time code. */
    private fun authorize(params: Map<String, String>): Reply {
        val provider = params["provider"]?.lowercase()
        if (provider != "github" && provider != "google") return error(400, "validation_failed", "Unsupported provider: $provider")
        val redirect = params["redirect_uri"] ?: return error(400, "validation_failed", "redirect_uri is required")
        val challenge = params["code_challenge"] ?: return error(400, "validation_failed", "code_challenge is required (PKCE)")
        if (!(params["code_challenge_method"] ?: "S256").equals("S256", ignoreCase = true)) {
            return error(400, "validation_failed", "unsupported code_challenge_method")
        }
        val code = UUID.randomUUID().toString()
        codes[code] = AuthCode(provider, challenge)
        // The code is issued and the browser is sent straight back to redirect_uri, whereas real
        // Supabase first sends it to GitHub or Google to sign in.
        return Reply(302, headers = mapOf("Location" to redirect + (if ('?' in redirect) "&" else "?") + "code=$code"))
    }
}

/** Args: [port] [seed file] [anon key]; serves until the process is killed. */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: DEFAULT_PORT
    val seedPath = args.getOrNull(1) ?: "stubs/seed.json"
    SupabaseStandIn(File(seedPath).readText(), args.getOrNull(2) ?: DEFAULT_ANON_KEY).start("127.0.0.1", port)
    println("Supabase stand-in (not the real server) on http://127.0.0.1:$port with seed $seedPath")
    Thread.currentThread().join()
}
