/*
 * Renders a favorite button's icon and label in a Row as a composable function object that reads
 * the article UI state through a State holder.
 */
package com.ixlarex.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Bookmark
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.ixlarex.app.R
import com.ixlarex.app.ui.article.ArticleUiState

// Content of the favorite button: icon by bookmarked state, then its label.
internal class ArticleFavoriteButtonContent(private val stateDelegate: State<ArticleUiState>) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope) {
        // Reading value here lets recomposition follow bookmarked changes; true picks the filled
        // icon.
        Icon(if (stateDelegate.value.interaction.bookmarked) Icons.Outlined.Bookmark else Icons.Outlined.BookmarkBorder, null)
        // The leading space separates the label from the icon.
        Text(" " + stringResource(R.string.article_favorite))
    }
}
