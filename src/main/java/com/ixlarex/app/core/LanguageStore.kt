/*
 * Persists the chosen app language in private shared preferences and applies it as the application
 * locale through AppCompatDelegate. ensureDefaultLanguage writes Simplified Chinese when nothing
 * is stored; otherwise it reapplies the stored choice. set writes the choice and applies it in one
 * step.
 */
package com.ixlarex.app.core

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

class LanguageStore(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * A missing or unrecognised stored name maps to SimplifiedChinese, the same default that
     * ensureDefaultLanguage writes.
     */
    fun current(): AppLanguage = when (prefs.getString(KEY_LANGUAGE, null)) {
        AppLanguage.System.name -> AppLanguage.System
        AppLanguage.SimplifiedChinese.name -> AppLanguage.SimplifiedChinese
        AppLanguage.English.name -> AppLanguage.English
        else -> AppLanguage.SimplifiedChinese
    }

    fun ensureDefaultLanguage() {
        if (!prefs.contains(KEY_LANGUAGE)) {
            set(AppLanguage.SimplifiedChinese)
        } else {
            apply(current())
        }
    }

    fun set(language: AppLanguage) {
        // This apply is the asynchronous SharedPreferences commit, not the private apply method
        // below.
        prefs.edit().putString(KEY_LANGUAGE, language.name).apply()
        apply(language)
    }

    private fun apply(language: AppLanguage) {
        // System has no tag, so it yields an empty locale list, which makes AppCompat follow the
        // device locales again.
        val tags = language.tag?.let { LocaleListCompat.forLanguageTags(it) } ?: LocaleListCompat.getEmptyLocaleList()
        AppCompatDelegate.setApplicationLocales(tags)
    }

    private companion object {
        const val PREFS_NAME = "codemap_settings"
        const val KEY_LANGUAGE = "language"
    }
}
