/*
 * Turns decoded remote rows into domain objects: articles, summaries, tags, users and comment
 * threads. Articles and comments pass their embedded profiles JSON through profile, which falls
 * back to a user holding only the row's author id. Comment rows are mapped first, then grouped by
 * parent id into one level of threads.
 */
package com.ixlarex.app.data.remote

import com.ixlarex.app.R
import com.ixlarex.app.core.AppStrings
import com.ixlarex.app.domain.model.Article
import com.ixlarex.app.domain.model.ArticleSummary
import com.ixlarex.app.domain.model.Comment
import com.ixlarex.app.domain.model.CommentThread
import com.ixlarex.app.domain.model.ContentFormat
import com.ixlarex.app.domain.model.PublicationStatus
import com.ixlarex.app.domain.model.Tag
import com.ixlarex.app.domain.model.User
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * Maps remote DTOs to domain models.
 *
 * A [kotlinx.serialization.json.JsonElement] embedded in a DTO is decoded by its kind: a
 * JsonObject is decoded directly, and a JsonArray gives its first element (if any).
 */
class DtoMappers(private val json: Json) {
    /**
     * Any contentFormat other than exactly "richtext", including blank or unknown values, maps to
     * Markdown.
     */
    fun article(dto: ArticleDto): Article = Article(
        summary = summary(dto),
        contentMarkdown = dto.contentMarkdown,
        contentFormat = if (dto.contentFormat == "richtext") ContentFormat.RichText else ContentFormat.Markdown,
    )

    /**
     * Tag links whose embedded tag is missing or has a blank id are dropped by mapNotNull.
     */
    fun summary(dto: ArticleDto): ArticleSummary {
        // Only the exact string "draft" yields a draft; anything else, even an empty status,
        // counts as published.
        val status = if (dto.status == "draft") PublicationStatus.Draft else PublicationStatus.Published
        return ArticleSummary(
            id = dto.id,
            title = dto.title,
            excerpt = dto.excerpt,
            coverImageUrl = dto.coverImageUrl,
            author = profile(dto.profiles, fallbackId = dto.authorId),
            publishedAt = dto.publishedAt,
            tags = dto.articleTags.mapNotNull { tag(it.tags) },
            likeCount = dto.likeCount,
            commentCount = dto.commentCount,
            bookmarkCount = dto.bookmarkCount,
            score = dto.score,
            status = status,
            // is_public only applies to published articles; for a draft it is null.
            isPublic = if (status == PublicationStatus.Published) (dto.isPublic != false) else null,
        )
    }

    fun tag(element: JsonElement?): Tag? {
        val dto = when (element) {
            is JsonObject -> json.decodeFromJsonElement<TagDto>(element)
            is JsonArray -> element.firstOrNull()?.let { json.decodeFromJsonElement<TagDto>(it) }
            else -> null
        } ?: return null
        // A tag with a blank id is treated as absent, which is how summary drops it.
        if (dto.id.isBlank()) return null
        return Tag(id = dto.id, slug = dto.slug, name = dto.name)
    }

    /**
     * Unlike the JsonElement overload, this keeps tags with blank ids.
     */
    fun tag(dto: TagDto): Tag = Tag(id = dto.id, slug = dto.slug, name = dto.name)

    /**
     * A null element, an empty array or any other JSON kind gives a ProfileDto holding only
     * fallbackId, so a User is always returned.
     */
    fun profile(element: JsonElement?, fallbackId: String = ""): User {
        val dto = when (element) {
            is JsonObject -> json.decodeFromJsonElement<ProfileDto>(element)
            is JsonArray -> element.firstOrNull()?.let { json.decodeFromJsonElement<ProfileDto>(it) }
            else -> null
        } ?: ProfileDto(id = fallbackId)
        return profile(dto)
    }

    /**
     * The shown name tries displayName, then username, then the localized fallback, skipping blank
     * values at each step.
     */
    fun profile(dto: ProfileDto): User = User(
        id = dto.id,
        username = dto.username,
        displayName = dto.displayName.ifBlank { dto.username.ifBlank { AppStrings.get(R.string.me_user_fallback) } },
        avatarUrl = dto.avatarUrl,
        bio = dto.bio,
    )

    fun commentThreads(rows: List<CommentDto>): List<CommentThread> {
        val comments = rows.map { comment(it) }
        // Top-level comments land under the null key; replies are looked up only by a top-level
        // comment's id, so replies to replies or to absent parents appear in no thread.
        val byParent = comments.groupBy { it.parentId }
        // createdAt is compared as a string, so newest-first order is right only for lexically
        // sortable timestamps; replies below run oldest-first.
        val topLevel = byParent[null].orEmpty().sortedByDescending { it.createdAt }
        return topLevel.map { parent ->
            CommentThread(parent = parent, replies = byParent[parent.id].orEmpty().sortedBy { it.createdAt })
        }
    }

    /**
     * Fields copy one to one; only author needs decoding from the embedded profiles.
     */
    private fun comment(dto: CommentDto): Comment = Comment(
        id = dto.id,
        articleId = dto.articleId,
        authorId = dto.authorId,
        parentId = dto.parentId,
        body = dto.body,
        createdAt = dto.createdAt,
        author = profile(dto.profiles, fallbackId = dto.authorId),
    )
}
