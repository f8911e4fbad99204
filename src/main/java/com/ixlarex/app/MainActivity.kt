/*
 * Hosts the whole Compose UI, showing a short launch screen for 200 ms before CodeMapScreen takes
 * over. It also turns OAuth redirect deep links into codes posted on the injected
 * OAuthCallbackBus. Both the launch intent in onCreate and later intents in onNewIntent go through
 * the same handleDeepLink filter.
 */
package com.ixlarex.app

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.ixlarex.app.core.OAuthCallbackBus
import com.ixlarex.app.ui.CodeMapScreen
import com.ixlarex.app.ui.theme.CodeMapTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Filled in by Hilt through the generated base class. handleDeepLink reads it only after
     * super.onCreate has run.
     */
    @Inject lateinit var oauthBus: OAuthCallbackBus

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen API requires this call before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            CodeMapTheme {
                // Brief themed launch screen; after 200 ms we switch to the real app.
                var showLaunchScreen by remember { mutableStateOf(true) }
                LaunchedEffect(Unit) {
                    delay(200)
                    showLaunchScreen = false
                }
                if (showLaunchScreen) {
                    LaunchScreen()
                } else {
                    CodeMapScreen()
                }
            }
        }
        // Handles a cold start caused by the redirect itself, after the UI content has been set.
        handleDeepLink(intent)
    }

    /**
     * The intent is passed on directly because super.onNewIntent does not replace the activity's
     * getIntent value.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
    }

    private fun handleDeepLink(intent: Intent?) {
        val data = intent?.data ?: return
        if (data.scheme != "codemap" || data.host != "auth" || data.path != "/callback") return
        // A redirect without a code parameter is ignored without any notice, for instance one
        // carrying only an error.
        val code = data.getQueryParameter("code") ?: return
        oauthBus.postCallback(code)
    }
}

/**
 * Minimal branded launch composable rendered inside setContent{} right
 * after the system splash screen, before the main screen is shown.
 */
@Composable
private fun LaunchScreen() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF1B1C18)),
    ) {
        // Edge-to-edge drawing puts content behind the navigation bar, so navigationBarsPadding
        // lifts the text above it before the extra 28 dp.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(bottom = 28.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "码谱",
                color = Color(0xFFFBF9F3),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            // Same colour as the title with alpha 0xA8, so the tagline appears dimmer.
            Text(
                text = "Code knowledge, mapped.",
                color = Color(0xA8FBF9F3),
                fontSize = 9.sp,
            )
        }
    }
}
