/*
 * Defines fixed ARGB colors for a light and a dark palette plus a few extra editorial colors. Each
 * value has a full 0xFF alpha, so every color is opaque. The md_theme_light_ and md_theme_dark_
 * names pair each role with an on-color for content drawn above it.
 */
package com.ixlarex.app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Light primary is pure black, with white content on it.
 */
val md_theme_light_primary = Color(0xFF000000)
val md_theme_light_onPrimary = Color(0xFFFFFFFF)
val md_theme_light_primaryContainer = Color(0xFF1C1B1B)
val md_theme_light_onPrimaryContainer = Color(0xFF858383)
val md_theme_light_secondary = Color(0xFF5D5F5E)
val md_theme_light_onSecondary = Color(0xFFFFFFFF)
val md_theme_light_secondaryContainer = Color(0xFFDCDDDC)
val md_theme_light_onSecondaryContainer = Color(0xFF5F6161)
/**
 * Background and surface share one value, as do their on-colors, so both layers look alike in
 * light mode.
 */
val md_theme_light_background = Color(0xFFFBF9F3)
val md_theme_light_onBackground = Color(0xFF1B1C18)
val md_theme_light_surface = Color(0xFFFBF9F3)
val md_theme_light_onSurface = Color(0xFF1B1C18)
val md_theme_light_surfaceVariant = Color(0xFFE4E2DC)
val md_theme_light_onSurfaceVariant = Color(0xFF444748)
val md_theme_light_surfaceContainer = Color(0xFFEFEEE7)
val md_theme_light_surfaceContainerLow = Color(0xFFF5F4ED)
val md_theme_light_outline = Color(0xFF747878)
val md_theme_light_outlineVariant = Color(0xFFC4C7C7)
val md_theme_light_error = Color(0xFFBA1A1A)
val md_theme_light_onError = Color(0xFFFFFFFF)

/**
 * These are the same values as the light primary container and its on-color, so code blocks match
 * that container.
 */
val CodeBlockBackground = Color(0xFF1C1B1B)
val CodeBlockText = Color(0xFF858383)

val EditorialNeutral = Color(0xFF70706B)

val md_theme_dark_primary = Color(0xFFC8C6C5)
val md_theme_dark_onPrimary = Color(0xFF1C1B1B)
val md_theme_dark_primaryContainer = Color(0xFF30312D)
val md_theme_dark_onPrimaryContainer = Color(0xFFE5E2E1)
val md_theme_dark_secondary = Color(0xFFC6C7C6)
val md_theme_dark_onSecondary = Color(0xFF1A1C1C)
val md_theme_dark_secondaryContainer = Color(0xFF454747)
val md_theme_dark_onSecondaryContainer = Color(0xFFE2E2E2)
/**
 * Dark background and surface also share a value, and dark outlineVariant reuses the dark
 * surfaceVariant value.
 */
val md_theme_dark_background = Color(0xFF1B1C18)
val md_theme_dark_onBackground = Color(0xFFF2F1EA)
val md_theme_dark_surface = Color(0xFF1B1C18)
val md_theme_dark_onSurface = Color(0xFFF2F1EA)
val md_theme_dark_surfaceVariant = Color(0xFF444748)
val md_theme_dark_onSurfaceVariant = Color(0xFFC4C7C7)
val md_theme_dark_surfaceContainer = Color(0xFF30312D)
val md_theme_dark_surfaceContainerLow = Color(0xFF252623)
val md_theme_dark_outline = Color(0xFF8E9191)
val md_theme_dark_outlineVariant = Color(0xFF444748)
val md_theme_dark_error = Color(0xFFFFB4AB)
val md_theme_dark_onError = Color(0xFF690005)
