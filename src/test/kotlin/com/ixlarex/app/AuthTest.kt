/*
 * Drives the sign-in dialog from the profile tab: registration, sign-out and sign-in again, field
 * and server errors, and the GitHub return through a deep link. openSignIn is the shared entry
 * point, fill and submit act on tagged controls, and waitClosed treats the disappearance of
 * auth_submit as the dialog having closed. deliver calls MainActivity's onNewIntent by reflection
 * on the UI thread, so a link arrives as if sent to the running activity. The GitHub test follows
 * the authorize URL's redirect by hand to obtain the callback link.
 */
package com.ixlarex.app

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ixlarex.app.TestBackend.post
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class AuthTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestBackend.Rule()).around(compose)

    /**
     * Starts on the feed, switches to the profile tab, waits for the logged-out screen and opens
     * the dialog from its login button.
     */
    private fun openSignIn() {
        compose.waitText(post(1))
        compose.tab(R.string.tab_profile).performClick()
        compose.waitText(compose.string(R.string.me_logged_out_title))
        compose.onNodeWithText(compose.string(R.string.login)).performScrollTo().performClick()
        compose.waitText(compose.string(R.string.auth_sign_in_title))
    }

    private fun fill(tag: String, text: String) = compose.onNodeWithTag(tag).performScrollTo().performTextInput(text)

    private fun submit() = compose.onNodeWithTag("auth_submit").performScrollTo().performClick()

    /**
     * auth_submit exists only while the dialog is open, so waitClosed waits until no node has that
     * tag.
     */
    private fun waitClosed() = compose.waitUntil(15_000) { compose.onAllNodesWithTag("auth_submit").fetchSemanticsNodes().isEmpty() }

    private fun deliver(link: String) {
        // getDeclaredMethod finds only a method declared on MainActivity itself; isAccessible is
        // set because onNewIntent is protected.
        val onNewIntent = MainActivity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }
        // The call runs on the UI thread, where the activity's callbacks expect to run.
        compose.runOnUiThread { onNewIntent.invoke(compose.activity, Intent(Intent.ACTION_VIEW, Uri.parse(link))) }
    }

    @Test
    fun registerSignOutAndSignIn() {
        openSignIn()
        // The toggle switches the dialog into create-account mode, which adds the name field.
        compose.onNodeWithTag("auth_toggle").performScrollTo().performClick()
        compose.waitText(compose.string(R.string.auth_create_account_title))
        fill("auth_name", "New Person")
        fill("auth_email", "new@test.dev")
        fill("auth_password", "secret99")
        submit()
        waitClosed()
        // A substring match is used because the name appears inside a longer text on the profile.
        compose.waitText("New Person", substring = true)

        compose.onNodeWithTag("me_shortcut_logout").performScrollTo().performClick()
        // The button text matches more than one node; onLast picks the dialog's button.
        compose.onAllNodesWithText(compose.string(R.string.me_logout_button)).onLast().performClick()
        compose.waitText(compose.string(R.string.me_logged_out_title))

        // Signing in again with the same credentials shows that the new account persisted.
        compose.onNodeWithText(compose.string(R.string.login)).performScrollTo().performClick()
        fill("auth_email", "new@test.dev")
        fill("auth_password", "secret99")
        submit()
        waitClosed()
        compose.waitText("New Person", substring = true)
    }

    @Test
    fun fieldAndServerErrorsShowInTheDialog() {
        openSignIn()
        fill("auth_email", TestBackend.ANN_EMAIL)
        fill("auth_password", "abc")
        submit()
        // A three-character password produces the enter-email-and-password error.
        compose.waitText(compose.string(R.string.error_auth_enter_email_and_password))
        // performTextInput appends, so the field now holds "abcdefgh", a wrong password that
        // yields the invalid-credentials error.
        fill("auth_password", "defgh")
        submit()
        compose.waitText(compose.string(R.string.error_auth_invalid_credentials))
        compose.onNodeWithTag("auth_toggle").performScrollTo().performClick()
        // Submits in create-account mode with no name, which must produce the name error.
        submit()
        compose.waitText(compose.string(R.string.error_auth_enter_name))
        // Three profiles is the seeded count, so none of the failed attempts created an account.
        assertEquals(3, TestBackend.rows("profiles").size)
    }

    @Test
    fun githubSignInCompletesThroughTheDeepLink() {
        // A code the backend does not know is delivered before any dialog is open; the dialog then
        // shows the session-expired error.
        deliver("codemap://auth/callback?code=stale")
        openSignIn()
        compose.waitText(compose.string(R.string.error_auth_session_expired))

        compose.onNodeWithText(compose.string(R.string.auth_provider_github)).performScrollTo().performClick()
        compose.waitForIdle()
        // Robolectric records started activities instead of launching them, so the browser intent
        // sent by the GitHub button can be read back here.
        val started = shadowOf(compose.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        val authorize = URL(started.data.toString()).openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header returned by the authorize URL can be
        // read directly.
        authorize.instanceFollowRedirects = false
        val callback = authorize.getHeaderField("Location")
        assertEquals(true, callback.startsWith("codemap://auth/callback?code="))

        // Delivering the callback code completes sign-in, after which the dialog closes and the
        // GitHub user's name appears.
        deliver(callback)
        waitClosed()
        compose.waitText("GitHub User", substring = true)
    }
}
