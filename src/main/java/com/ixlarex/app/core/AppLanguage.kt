/*
 * Lists the languages the app can switch to, each with an optional locale tag; System has no tag.
 */
package com.ixlarex.app.core

enum class AppLanguage(val tag: String?) {
    System(null),
    SimplifiedChinese("zh-CN"),
    English("en")
}
