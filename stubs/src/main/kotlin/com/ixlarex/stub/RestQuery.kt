// Stand-in for Supabase used by the app's tests (NOT the real server): the PostgREST subset that
// SupabaseRemoteDataSource sends. See SupabaseStandIn.kt.
package com.ixlarex.stub

import java.time.OffsetDateTime
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** An error answered as JSON with [status]. */
class StandInError(val status: Int, val code: String, override val message: String) : RuntimeException(message)

/** Columns stored per table (the DTOs' JSON names). */
internal val SCHEMA: Map<String, List<String>> = mapOf(
    "profiles" to listOf("id", "username", "display_name", "avatar_url", "bio"),
    "articles" to listOf(
        "id", "title", "excerpt", "cover_image_url", "content_markdown", "content_format",
        "published_at", "score", "status", "is_public", "author_id",
    ),
    "tags" to listOf("id", "slug", "name"),
    "article_tags" to listOf("article_id", "tag_id"),
    "comments" to listOf("id", "article_id", "author_id", "parent_id", "body", "created_at"),
    "follows" to listOf("follower_id", "following_id", "created_at"),
    "article_likes" to listOf("article_id", "user_id", "created_at"),
    "article_bookmarks" to listOf("article_id", "user_id", "created_at"),
)

/** Article columns derived at read time: name -> link table counted by article_id. */
internal val ARTICLE_COUNTS = mapOf("like_count" to "article_likes", "comment_count" to "comments", "bookmark_count" to "article_bookmarks")

/** Unique keys of the link tables; other tables are keyed by id. */
internal val KEYS: Map<String, List<String>> = mapOf(
    "follows" to listOf("follower_id", "following_id"),
    "article_likes" to listOf("article_id", "user_id"), "article_bookmarks" to listOf("article_id", "user_id"),
)

/** The column a signed-in user must own to insert or delete a row; other tables are read-only over HTTP. */
internal val OWNER = mapOf("comments" to "author_id", "follows" to "follower_id", "article_likes" to "user_id", "article_bookmarks" to "user_id")

/** table.column references target.id (deletes cascade). Its name is table_column_fkey. */
internal data class ForeignKey(val table: String, val column: String, val target: String) {
    val name get() = "${table}_${column}_fkey"
}

internal val FOREIGN_KEYS = listOf(
    ForeignKey("articles", "author_id", "profiles"),
    ForeignKey("article_tags", "article_id", "articles"), ForeignKey("article_tags", "tag_id", "tags"),
    ForeignKey("comments", "article_id", "articles"), ForeignKey("comments", "author_id", "profiles"),
    ForeignKey("comments", "parent_id", "comments"),
    ForeignKey("follows", "follower_id", "profiles"), ForeignKey("follows", "following_id", "profiles"),
    ForeignKey("article_likes", "article_id", "articles"), ForeignKey("article_likes", "user_id", "profiles"),
    ForeignKey("article_bookmarks", "article_id", "articles"), ForeignKey("article_bookmarks", "user_id", "profiles"),
)

internal sealed interface SelectItem
internal data class Column(val name: String) : SelectItem
internal data class Embed(val table: String, val hint: String?, val items: List<SelectItem>) : SelectItem

/** The text of a scalar cell, or null for JSON null / missing / non-scalar. */
internal val JsonElement?.text: String?
    get() = (this as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content

/** Splits on commas that are not inside parentheses. */
internal fun splitTop(s: String): List<String> {
    val parts = mutableListOf<String>()
    var depth = 0
    val cur = StringBuilder()
    for (c in s) {
        when {
            c == ',' && depth == 0 -> { parts += cur.toString(); cur.clear(); continue }
            c == '(' -> depth++
            c == ')' -> depth--
        }
        cur.append(c)
    }
    parts += cur.toString()
    return parts.filter { it.isNotEmpty() }
}

/** `a,b,rel!fkey_name(c,d),rel2(rel3(e))`; whitespace anywhere is ignored. */
internal fun parseSelect(text: String): List<SelectItem> =
    splitTop(text.filterNot { it.isWhitespace() }).map { item ->
        val open = item.indexOf('(')
        if (open < 0) return@map Column(item)
        if (!item.endsWith(")")) throw StandInError(400, "PGRST100", "bad select item: $item")
        val head = item.substring(0, open)
        Embed(head.substringBefore('!'), head.substringAfter('!', "").ifEmpty { null }, parseSelect(item.substring(open + 1, item.length - 1)))
    }

/** Finds the one foreign key joining [parent] and [child] (either direction), narrowed by the fkey name [hint]. */
internal fun relation(parent: String, child: String, hint: String?): ForeignKey {
    val found = FOREIGN_KEYS.filter { (it.table == parent && it.target == child) || (it.table == child && it.target == parent) }
        .filter { hint == null || it.name == hint }
    return found.singleOrNull() ?: throw StandInError(
        400, if (found.isEmpty()) "PGRST200" else "PGRST201",
        if (found.isEmpty()) "no relationship between '$parent' and '$child'" else "more than one relationship between '$parent' and '$child'; add !hint",
    )
}

/** Orders two cells: numbers numerically, ISO date-times as instants, other values as text. */
private fun compareCells(a: String, aNumeric: Boolean, b: String, bNumeric: Boolean): Int {
    if (aNumeric && bNumeric) {
        val x = a.toDoubleOrNull(); val y = b.toDoubleOrNull()
        if (x != null && y != null) return x.compareTo(y)
    }
    val dateTime = Regex("""\d{4}-\d{2}-\d{2}T.*""")
    if (dateTime.matches(a) && dateTime.matches(b)) {
        val x = runCatching { OffsetDateTime.parse(a).toInstant() }.getOrNull()
        val y = runCatching { OffsetDateTime.parse(b).toInstant() }.getOrNull()
        if (x != null && y != null) return x.compareTo(y)
    }
    return a.compareTo(b)
}

private fun isNumeric(e: JsonElement?) = e is JsonPrimitive && e !is JsonNull && !e.isString

/** Does [row] satisfy `column=op.value`, op being eq, in.(a,b) or ilike (`*` any text, `_` one character)? */
internal fun matches(table: String, row: JsonObject, column: String, filter: String): Boolean {
    if (!row.containsKey(column)) throw StandInError(400, "42703", "column $table.$column does not exist")
    val op = filter.substringBefore('.')
    val value = filter.substringAfter('.', "")
    val text = row[column].text ?: return false // SQL: comparisons with null are never true
    return when (op) {
        "eq" -> text == value
        "in" -> {
            if (!value.startsWith("(") || !value.endsWith(")")) throw StandInError(400, "PGRST100", "in. needs a (list): $value")
            text in splitTop(value.substring(1, value.length - 1))
        }
        "ilike" -> Regex(
            value.map { when (it) { '*' -> ".*"; '_' -> "."; else -> Regex.escape(it.toString()) } }.joinToString(""),
            setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL),
        ).matches(text)
        else -> throw StandInError(400, "PGRST100", "unsupported operator '$op' in $column=$filter")
    }
}

/** `or=(col.op.value,col2.op.value)`: true when any condition holds. */
internal fun matchesOr(table: String, row: JsonObject, expr: String): Boolean {
    if (!expr.startsWith("(") || !expr.endsWith(")")) throw StandInError(400, "PGRST100", "or= needs (conditions): $expr")
    return splitTop(expr.substring(1, expr.length - 1)).any { cond ->
        matches(table, row, cond.substringBefore('.'), cond.substringAfter('.', ""))
    }
}

/** `order=col.desc.nullslast,col2` (asc by default; nulls last for asc, first for desc unless nullslast). */
internal fun orderComparator(table: String, spec: String, columns: Set<String>): Comparator<JsonObject> {
    val keys = splitTop(spec).map { part ->
        val bits = part.split('.')
        val column = bits[0]
        if (column !in columns) throw StandInError(400, "42703", "column $table.$column does not exist")
        val desc = "desc" in bits
        Triple(column, desc, desc && "nullslast" !in bits)
    }
    return Comparator { a, b ->
        for ((column, desc, nullsFirst) in keys) {
            val x = a[column].text
            val y = b[column].text
            val c = when {
                x == null && y == null -> 0
                x == null -> if (nullsFirst) -1 else 1
                y == null -> if (nullsFirst) 1 else -1
                else -> compareCells(x, isNumeric(a[column]), y, isNumeric(b[column])).let { if (desc) -it else it }
            }
            if (c != 0) return@Comparator c
        }
        0
    }
}

/** Keeps the selected columns of [row] and resolves embeds through [view] (a table's rows as read). */
internal fun project(table: String, row: JsonObject, items: List<SelectItem>, view: (String) -> List<JsonObject>): JsonObject {
    val out = LinkedHashMap<String, JsonElement>()
    for (item in items) when (item) {
        is Column -> out[item.name] = row[item.name] ?: throw StandInError(400, "42703", "column $table.${item.name} does not exist")
        is Embed -> {
            if (item.table !in SCHEMA) throw StandInError(400, "PGRST200", "no relationship between '$table' and '${item.table}'")
            val fk = relation(table, item.table, item.hint)
            out[item.table] = if (fk.table == table) {
                // to-one: this row's column points at the embedded table's id
                val key = row[fk.column].text
                view(item.table).firstOrNull { key != null && it["id"].text == key }
                    ?.let { project(item.table, it, item.items, view) } ?: JsonNull
            } else {
                // to-many: the embedded table's rows point at this row's id
                val id = row["id"].text
                JsonArray(view(item.table).filter { id != null && it[fk.column].text == id }.map { project(item.table, it, item.items, view) })
            }
        }
    }
    return JsonObject(out)
}
