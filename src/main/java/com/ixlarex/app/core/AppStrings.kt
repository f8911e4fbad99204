/*
 * Resolves user-facing error texts from Android string resources through a process-wide
 * application context. Resource lookup works only after init has run. Until then, get returns
 * texts from a fixed table of Simplified Chinese strings, keyed by the same resource ids. Each
 * named helper calls get with one id and no args, so callers never handle resource ids themselves.
 */
package com.ixlarex.app.core

import android.content.Context
import androidx.annotation.StringRes
import com.ixlarex.app.R

object AppStrings {
    /**
     * Volatile so that a context set by init on one thread is seen by lookups on other threads; it
     * stays null until init runs.
     */
    @Volatile
    private var appContext: Context? = null

    fun init(context: Context) {
        // Storing the application context rather than the given one avoids holding an activity
        // beyond its lifetime.
        appContext = context.applicationContext
    }

    /**
     * With a context, the resource system formats the args. Without one, the fallback table is
     * used and the same args are applied to its text.
     */
    fun get(@StringRes resId: Int, vararg args: Any): String =
        appContext?.getString(resId, *args) ?: fallback(resId, *args)

    fun requestFailed(): String = get(R.string.error_request_failed)
    fun authSessionExpired(): String = get(R.string.error_auth_session_expired)
    fun authEnterName(): String = get(R.string.error_auth_enter_name)
    fun authEnterEmailAndPassword(): String = get(R.string.error_auth_enter_email_and_password)
    fun authInvalidCredentials(): String = get(R.string.error_auth_invalid_credentials)
    fun authEmailNotConfirmed(): String = get(R.string.error_auth_email_not_confirmed)
    fun oauthMissingUser(): String = get(R.string.error_oauth_missing_user)
    fun loginMissingAccessToken(): String = get(R.string.error_login_missing_access_token)
    fun loginMissingUser(): String = get(R.string.error_login_missing_user)
    fun configureSupabase(): String = get(R.string.error_configure_supabase)
    fun pleaseLogin(): String = get(R.string.error_please_login)
    fun commentBodyRequired(): String = get(R.string.error_comment_body_required)
    fun commentBodyTooLong(): String = get(R.string.error_comment_body_too_long)

    // Built-in texts used while no context has been set through init()
    private fun fallback(@StringRes resId: Int, vararg args: Any): String {
        val value = when (resId) {
            R.string.error_request_failed -> "请求失败，请稍后重试"
            R.string.error_auth_session_expired -> "登录流程已过期，请重试"
            R.string.error_auth_enter_name -> "请输入姓名"
            R.string.error_auth_enter_email_and_password -> "请输入邮箱和至少 6 位密码"
            R.string.error_auth_invalid_credentials -> "邮箱或密码错误"
            R.string.error_auth_email_not_confirmed -> "请先验证邮箱"
            R.string.error_oauth_missing_user -> "OAuth 登录响应缺少 user"
            R.string.error_login_missing_access_token -> "登录响应缺少 access_token"
            R.string.error_login_missing_user -> "登录响应缺少 user"
            R.string.error_configure_supabase -> "请在 local.properties 配置 SUPABASE_URL 与 SUPABASE_ANON_KEY"
            R.string.error_please_login -> "请先登录"
            R.string.error_comment_body_required -> "请输入评论内容"
            R.string.error_comment_body_too_long -> "评论最多 1000 字"
            else -> resId.toString()
        }
        // Formatting runs only when args are given, so a fallback text holding a literal percent
        // sign is returned untouched by a call with no args.
        return if (args.isEmpty()) value else String.format(value, *args)
    }
}
