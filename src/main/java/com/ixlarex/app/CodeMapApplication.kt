/*
 * Sets up app-wide state once per process: AppStrings gets the application context, then a stored
 * default language is ensured.
 */
package com.ixlarex.app

import android.app.Application
import com.ixlarex.app.core.AppStrings
import com.ixlarex.app.core.LanguageStore
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class CodeMapApplication : Hilt_CodeMapApplication() {
    override fun onCreate() {
        super.onCreate()
        AppStrings.init(this)
        LanguageStore(this).ensureDefaultLanguage()
    }
}
