/*
 * Draws one article summary as a tappable card. From top to bottom it shows a bold title, an
 * optional excerpt, an optional tag line, and a footer with author, date, like count and comment
 * count. The card and the author name have separate click callbacks, so the caller can open the
 * article or the author's page. Theme colours come from MaterialTheme, so the card follows light
 * and dark schemes.
 */
package com.ixlarex.app.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.ixlarex.app.core.TimeFormatter
import com.ixlarex.app.domain.model.ArticleSummary

@Composable
fun ArticleCard(
    article: ArticleSummary,
    onClick: () -> Unit,
    onAuthorClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole card is one click target for onClick. The caller's modifier comes first and full
    // width is added after it.
    Card(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = article.title,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )
            // A blank excerpt drops the row entirely and leaves no empty gap. A long excerpt is
            // cut at three lines with an ellipsis.
            if (article.excerpt.isNotBlank()) {
                Text(
                    text = article.excerpt,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // Tags become one line of names, each prefixed with # and separated by two spaces. For
            // example, kotlin and compose give "#kotlin  #compose".
            if (article.tags.isNotEmpty()) {
                Text(
                    text = article.tags.joinToString("  ") { "#${it.name}" },
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.secondary,
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The author name has its own clickable nested inside the card. The innermost
                // clickable takes the tap, so tapping the name calls onAuthorClick and not the
                // card's onClick.
                Text(
                    text = article.author.displayName,
                    style = MaterialTheme.typography.labelLarge,
                    modifier = Modifier.clickable(onClick = onAuthorClick),
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = TimeFormatter.compactDate(article.publishedAt),
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // The weighted spacer takes the free width and pushes the like and comment counts
                // to the card's end edge.
                Spacer(Modifier.weight(1f))
                // Both icons have a null content description. Screen readers get the counts as
                // bare numbers beside them.
                Icon(Icons.Outlined.FavoriteBorder, contentDescription = null, modifier = Modifier.size(16.dp))
                Spacer(Modifier.width(4.dp))
                Text(article.likeCount.toString(), style = MaterialTheme.typography.labelMedium)
                Spacer(Modifier.width(12.dp))
                Icon(Icons.Outlined.ChatBubbleOutline, contentDescription = null, modifier = Modifier.size(16.dp))
                Spacer(Modifier.width(4.dp))
                Text(article.commentCount.toString(), style = MaterialTheme.typography.labelMedium)
            }
        }
    }
}
