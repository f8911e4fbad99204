/*
 * Builds navigation route strings: fixed screens are constants, while per-item routes URL-encode
 * the id or slug so characters such as "/" or "?" stay inside one path segment.
 */
package com.ixlarex.app.ui.navigation

import android.net.Uri

object Routes {
    const val Feed = "feed"
    const val Search = "search"
    const val Notifications = "notifications"
    const val Me = "me"
    const val Tags = "tags"
    const val MeBookmarks = "me/bookmarks"
    const val MeArticles = "me/articles"
    const val LanguageSettings = "settings/language"

    fun article(id: String) = "article/${Uri.encode(id)}"

    fun tag(slug: String) = "tag/${Uri.encode(slug)}"

    /** In-app profile route for a user id. */
    fun profile(id: String) = "profile/${Uri.encode(id)}"

    /**
     * Followers and following routes differ only in their second segment.
     */
    fun followers(id: String) = "follow/followers/${Uri.encode(id)}"

    fun following(id: String) = "follow/following/${Uri.encode(id)}"
}
