/*
 * Shows one article with like and favorite buttons and a comment thread, all driven by
 * ArticleViewModel's state flow. The screen itself keeps only the draft text, the reply target and
 * an awaiting flag. It clears the form once a new comment list arrives after a submit, and it
 * drops the flag when an error appears. Actions that need a signed-in user go out through
 * onRequireAuth. ReloadOnSignIn refreshes the view model when a sign-in completes while the screen
 * is shown.
 */
package com.ixlarex.app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixlarex.app.R
import com.ixlarex.app.core.TimeFormatter
import com.ixlarex.app.domain.model.Comment
import com.ixlarex.app.ui.article.ArticleViewModel
import com.ixlarex.app.ui.common.EmptyState
import com.ixlarex.app.ui.common.ErrorRetryRow
import com.ixlarex.app.ui.common.LoadingState
import com.ixlarex.app.ui.common.LocalFloatingOverlayInset

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ArticleScreen(
    onBack: () -> Unit,
    onAuthor: (String) -> Unit,
    onTag: (String) -> Unit = {},
    onRequireAuth: (Boolean) -> Unit,
    authCompletedTick: Int = 0,
    viewModel: ArticleViewModel = hiltViewModel(),
) {
    // The State object itself is kept so that the button content classes read the latest value
    // when they draw. state is only the snapshot for this composition.
    val stateDelegate = viewModel.state.collectAsState()
    val state = stateDelegate.value
    // Remembered per view model, so the retry handler keeps its identity across recompositions and
    // is rebuilt only for a new view model.
    val refresh = remember(viewModel) { ArticleScreenRefreshAction(viewModel) }
    ReloadOnSignIn(authCompletedTick, viewModel::refresh)
    // draft and replyTo survive configuration changes through rememberSaveable. awaiting uses
    // plain remember, so after recreation it starts as false again and a later comments change
    // will not clear the draft.
    var draft by rememberSaveable { mutableStateOf("") }
    var replyTo by rememberSaveable { mutableStateOf<String?>(null) }
    var awaiting by remember { mutableStateOf(false) }
    // Runs on the first composition and whenever the comment list changes. The form is reset only
    // while a submit is pending, so a change from another cause, such as a delete, leaves the
    // draft and reply target alone.
    LaunchedEffect(state.comments) {
        if (awaiting) {
            draft = ""
            replyTo = null
            awaiting = false
        }
    }
    // A failed submit shows up as an error, so awaiting is dropped while the draft is kept for
    // another try.
    LaunchedEffect(state.error) { if (state.error != null) awaiting = false }
    val article = state.article

    Column(Modifier.fillMaxSize()) {
        ScreenHeader(title = stringResource(R.string.article_detail_title), onBack = onBack)
        // The order of the branches matters. Loading and error states replace the page only while
        // no article is loaded. Once an article exists, errors appear inline below the comment
        // button and the content stays visible.
        when {
            article == null && state.loading -> LoadingState()
            article == null && state.error != null -> ErrorRetryRow(state.error, refresh)
            article == null -> EmptyState(
                title = stringResource(R.string.article_not_found_title),
                body = stringResource(R.string.article_not_found_body),
            )
            else -> Column(
                modifier = Modifier
                    .fillMaxSize()
                    // The viewport ends above the floating dock, so nothing scrolls in under it.
                    .padding(bottom = LocalFloatingOverlayInset.current)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                val summary = article.summary
                Text(summary.title, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Tapping the author name opens that author by the author's id, not the
                    // article's.
                    Text(
                        summary.author.displayName,
                        style = MaterialTheme.typography.labelLarge,
                        color = MaterialTheme.colorScheme.primary,
                        modifier = Modifier.clickable { onAuthor(summary.author.id) },
                    )
                    Text(
                        "  " + TimeFormatter.compactDate(summary.publishedAt),
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                if (summary.tags.isNotEmpty()) {
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        summary.tags.forEach { tag ->
                            SuggestionChip(onClick = { onTag(tag.slug) }, label = { Text(tag.name) })
                        }
                    }
                }
                Text(article.contentMarkdown, style = MaterialTheme.typography.bodyLarge)
                // The pieces are called from a lambda: passed directly, their function-type bridge fails at runtime.
                val likeContent = remember(article) { ArticleLikeButtonContent(article, stateDelegate) }
                // Built once, because it reads everything from the State. The like content above
                // is rebuilt for each new article, because it captures the article for its count.
                val favoriteContent = remember { ArticleFavoriteButtonContent(stateDelegate) }
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // The view model receives a callback that calls onRequireAuth(false), which
                    // asks for sign-in rather than registration. When that callback fires is
                    // decided by the view model.
                    OutlinedButton(
                        onClick = { viewModel.toggleLike { onRequireAuth(false) } },
                        modifier = Modifier.testTag("article_like"),
                        content = { likeContent(this) },
                    )
                    OutlinedButton(
                        onClick = { viewModel.toggleBookmark { onRequireAuth(false) } },
                        modifier = Modifier.testTag("article_favorite"),
                        content = { favoriteContent(this) },
                    )
                }
                HorizontalDivider()
                Text(stringResource(R.string.article_discussion), style = MaterialTheme.typography.titleMedium)
                // The reply target is matched only against top-level parents. If that comment is
                // gone, for example after a delete, replyName becomes null, the banner hides and
                // the next submit posts a top-level comment.
                val replyName = replyTo?.let { id -> state.comments.firstOrNull { it.parent.id == id }?.parent?.author?.displayName }
                if (replyName != null) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            stringResource(R.string.article_reply) + " @" + replyName,
                            style = MaterialTheme.typography.labelMedium,
                            modifier = Modifier.weight(1f),
                        )
                        // Cancels the reply target without touching the draft text.
                        IconButton(onClick = { replyTo = null }) {
                            Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.auth_cancel))
                        }
                    }
                }
                OutlinedTextField(
                    value = draft,
                    onValueChange = { draft = it },
                    placeholder = { Text(stringResource(R.string.article_comment_hint)) },
                    modifier = Modifier.fillMaxWidth().testTag("comment_field"),
                )
                // awaiting is set before the call, so the next comments change is taken as this
                // submit landing. The trailing callback resets awaiting and asks for sign-in
                // instead.
                Button(
                    onClick = {
                        awaiting = true
                        viewModel.addComment(draft, parentId = if (replyName != null) replyTo else null) {
                            awaiting = false
                            onRequireAuth(false)
                        }
                    },
                    modifier = Modifier.align(Alignment.End),
                ) {
                    Text(stringResource(R.string.article_comment_submit))
                }
                // Errors that arrive after the article has loaded appear here, below the form,
                // with a retry.
                state.error?.let { ErrorRetryRow(it, refresh) }
                // Threads show two levels: each parent, then its replies indented by 24dp. Delete
                // is offered only where the comment's authorId equals currentUserId.
                state.comments.forEach { thread ->
                    CommentItem(
                        comment = thread.parent,
                        own = thread.parent.authorId == state.currentUserId,
                        onDelete = { viewModel.deleteComment(thread.parent.id) },
                        onReply = { replyTo = thread.parent.id },
                    )
                    // Replies get no onReply, so a reply can be started only from a top-level
                    // comment, which keeps threads one level deep.
                    thread.replies.forEach { reply ->
                        CommentItem(
                            comment = reply,
                            own = reply.authorId == state.currentUserId,
                            onDelete = { viewModel.deleteComment(reply.id) },
                            modifier = Modifier.padding(start = 24.dp),
                        )
                    }
                }
                Spacer(Modifier.height(12.dp))
            }
        }
    }
}

/**
 * Draws one comment: author name, compact date and body, then a reply button when onReply is given
 * and a delete button when own is true. The test tags include the comment id, so each button can
 * be found on its own.
 */
@Composable
private fun CommentItem(
    comment: Comment,
    own: Boolean,
    onDelete: () -> Unit,
    modifier: Modifier = Modifier,
    onReply: (() -> Unit)? = null,
) {
    Column(modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(comment.author.displayName, style = MaterialTheme.typography.labelLarge)
            Text(
                "  " + TimeFormatter.compactDate(comment.createdAt),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        Text(comment.body, style = MaterialTheme.typography.bodyMedium)
        Row {
            if (onReply != null) {
                TextButton(onClick = onReply, modifier = Modifier.testTag("comment_reply_" + comment.id)) {
                    Text(stringResource(R.string.article_reply))
                }
            }
            if (own) {
                TextButton(onClick = onDelete, modifier = Modifier.testTag("comment_delete_" + comment.id)) {
                    Text(stringResource(R.string.article_delete_comment))
                }
            }
        }
    }
}
