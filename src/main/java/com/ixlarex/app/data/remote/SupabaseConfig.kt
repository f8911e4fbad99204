package com.ixlarex.app.data.remote

import com.ixlarex.app.BuildConfig
import javax.inject.Inject

/**
 * Supabase project settings from BuildConfig (local.properties, or the local stand-in).
 */
class SupabaseConfig @Inject constructor() {
    val url: String = BuildConfig.SUPABASE_URL.trimEnd('/')
    val anonKey: String = BuildConfig.SUPABASE_ANON_KEY
    val isConfigured: Boolean get() = url.isNotBlank() && anonKey.isNotBlank()
}
