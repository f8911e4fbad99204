/*
 * Plain immutable domain values that the screens render: articles split into a summary and a body,
 * and comments grouped as a parent with its replies.
 */
package com.ixlarex.app.domain.model

enum class ContentFormat {
    Markdown,
    RichText
}

/**
 * score and isPublic are nullable, so callers must handle their absence. publishedAt stays a raw
 * string for formatting at display time.
 */
data class ArticleSummary(
    val id: String,
    val title: String,
    val excerpt: String,
    val coverImageUrl: String?,
    val author: User,
    val publishedAt: String,
    val tags: List<Tag>,
    val likeCount: Int,
    val commentCount: Int,
    val bookmarkCount: Int,
    val score: Int?,
    val status: PublicationStatus,
    val isPublic: Boolean?,
)

data class Article(
    val summary: ArticleSummary,
    val contentMarkdown: String,
    val contentFormat: ContentFormat,
)

data class Comment(
    val id: String,
    val articleId: String,
    val authorId: String,
    val parentId: String?,
    val body: String,
    val createdAt: String,
    val author: User,
)

/**
 * Holds one level of nesting: replies form a flat list under their parent.
 */
data class CommentThread(
    val parent: Comment,
    val replies: List<Comment>,
)
