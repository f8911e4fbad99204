/*
 * Checks that string resources resolve under Robolectric in English and in Simplified Chinese,
 * including a formatted plural-style string. A plain Application is configured, so the app's own
 * application class is not started.
 */
package com.ixlarex.app

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ResourcesSmokeTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    @Config(qualifiers = "zh-rCN")
    fun appNameResolvesWithPinnedId() {
        // Fails if the generated id for app_name changes from this fixed value.
        assertEquals(0x7f0d001c, R.string.app_name)
        assertEquals("码谱", app.getString(R.string.app_name))
        // The format argument 12 is substituted into the Chinese follower-count string.
        assertEquals("12 粉丝", app.getString(R.string.profile_followers_count, 12))
    }

    @Test
    fun englishStrings() {
        assertEquals("CodeMap", app.getString(R.string.app_name))
        assertEquals("Sign in", app.getString(R.string.login))
    }
}
