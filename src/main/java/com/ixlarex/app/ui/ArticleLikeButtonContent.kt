/*
 * Renders a like button's icon and count in a Row as a composable function object.
 */
package com.ixlarex.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ThumbUp
import androidx.compose.material.icons.outlined.ThumbUpOffAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.ixlarex.app.domain.model.Article
import com.ixlarex.app.ui.article.ArticleUiState

// Content of the like button: icon by liked state, then the like count.
internal class ArticleLikeButtonContent(private val article: Article, private val stateDelegate: State<ArticleUiState>) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope) {
        // The liked flag is read from State on each composition, so the icon follows changes.
        Icon(if (stateDelegate.value.interaction.liked) Icons.Outlined.ThumbUp else Icons.Outlined.ThumbUpOffAlt, null)
        // The count is read from the Article given at construction, not from the observed state.
        Text(" " + article.summary.likeCount)
    }
}
