package com.ixlarex.app.ui

import androidx.compose.runtime.Composer
import com.ixlarex.app.ui.me.MeViewModel

// Re-runs the screen content with its captured arguments.
class CodeMapScreenKtExternalSyntheticLambda28(private val `p$text`: String, private val `p$filterTag`: Int, private val `p$onBack`: () -> Unit, private val `p$onRetry`: () -> Unit, private val `p$onRefresh`: () -> Unit, private val `p$onOpenAuthor`: (String) -> Unit, private val `p$onOpenTag`: (String) -> Unit, private val `p$onOpenCode`: (String) -> Unit, private val `p$onOpenArticle`: () -> Unit, private val `p$onOpenSearch`: () -> Unit, private val `p$model`: MeViewModel, private val `p$arg5`: Int, private val `p$arg6`: Int, private val `p$arg7`: Int) : (Composer, Int) -> Any {

    /**
     * Compose calls this to redraw the screen with the same captured arguments. The composer and i
     * come from the caller and are passed on as they are.
     */
    override fun invoke(composer: Composer, i: Int): Any {
        // The values go in the order screenContent declares them. Several callbacks share a type,
        // so a reorder would still compile but silently swap them.
        return CodeMapScreenKt.screenContent(`p$text`, `p$filterTag`, `p$onBack`, `p$onRetry`, `p$onRefresh`, `p$onOpenAuthor`, `p$onOpenTag`, `p$onOpenCode`, `p$onOpenArticle`, `p$onOpenSearch`, `p$model`, `p$arg5`, `p$arg6`, `p$arg7`, composer, i)
    }
}
