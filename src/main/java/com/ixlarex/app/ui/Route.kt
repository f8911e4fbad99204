/*
 * Lists the app's navigation destinations as a sealed hierarchy. Plain screens reuse the Routes
 * constants. Parameterised ones keep a literal pattern and build concrete paths through the Routes
 * helper functions.
 */
package com.ixlarex.app.ui

import com.ixlarex.app.ui.navigation.Routes

/**
 * Each value names a route of [Routes], the same patterns the NavHost registers.
 */
sealed class Route(val route: String) {
    data object Feed : Route(Routes.Feed)
    data object Search : Route(Routes.Search)
    data object Tags : Route(Routes.Tags)
    data object Notifications : Route(Routes.Notifications)
    data object Me : Route(Routes.Me)
    data object Bookmarks : Route(Routes.MeBookmarks)
    data object MyArticles : Route(Routes.MeArticles)
    data object LanguageSettings : Route(Routes.LanguageSettings)

    data object Article : Route("article/{id}") {
        fun path(id: String) = Routes.article(id)
    }

    data object Profile : Route("profile/{id}") {
        fun path(id: String) = Routes.profile(id)
    }

    data object Tag : Route("tag/{slug}") {
        fun path(slug: String) = Routes.tag(slug)
    }

    data object FollowList : Route("follow/{mode}/{id}") {
        /**
         * Any mode other than exactly "followers", including a typo, produces the following path.
         */
        fun path(userId: String, mode: String) =
            if (mode == "followers") Routes.followers(userId) else Routes.following(userId)
    }
}
