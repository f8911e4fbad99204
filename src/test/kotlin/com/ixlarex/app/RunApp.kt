/*
 * Starts MainActivity against TestBackend seeded from stubs/seed.json, waits for a seeded title,
 * prints every text in the semantics tree, then copies the window's pixels into
 * target/run/feed.png. Native graphics mode makes Robolectric render real pixels, which the copy
 * needs.
 */
package com.ixlarex.app

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's run command: MainActivity under Robolectric against the stand-in with stubs/seed.json;
 * prints the feed's texts and writes a PNG of it. Not part of the test suite (`-Dtest=RunApp`).
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class RunApp {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestBackend.Rule(seed = File("../stubs/seed.json").readText())).around(compose)

    @Test
    fun run() {
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Kotlin Coroutines in Practice").fetchSemanticsNodes().isNotEmpty() }
        // Collects a node's own Text entries, then its children's depth-first; the unmerged tree
        // keeps each text on its own node.
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
        texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach(::println)
        val view = compose.activity.window.decorView
        // The bitmap matches the decor view's size; a zero width or height makes createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // -1 marks "no result yet"; PixelCopy result codes are 0 or greater.
        var copied = -1
        // PixelCopy works asynchronously and reports its result on the main looper through this
        // callback.
        compose.runOnUiThread { PixelCopy.request(compose.activity.window, bitmap, { copied = it }, Handler(Looper.getMainLooper())) }
        // Any result code ends the wait, including failure codes.
        compose.waitUntil(10_000) { copied >= 0 }
        val out = File("target/run/feed.png").absoluteFile
        out.parentFile!!.mkdirs()
        // PNG is lossless, so the quality value 100 has no effect.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $out")
    }
}
