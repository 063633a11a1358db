/*
 * Builds the app's dark-only Material 3 theme from the fixed colour scheme below and Typography,
 * and makes Inter the default text style for everything inside it.
 */
package com.gartanor.ui.theme

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * Background serves as both background and surface, so Material surfaces blend into the screen.
 * The variant and outline roles use the translucent white fills.
 */
private val GartaNorColorScheme = darkColorScheme(
    primary = Green,
    onPrimary = Background,
    secondary = Blue,
    onSecondary = TextPrimary,
    background = Background,
    onBackground = TextPrimary,
    surface = Background,
    onSurface = TextPrimary,
    surfaceVariant = CardBackground,
    onSurfaceVariant = TextSecondary,
    error = RedDark,
    onError = TextPrimary,
    outline = CardBorder,
)

/**
 * Composables outside this wrapper fall back to Material's default scheme and type.
 */
@Composable
fun GartaNorTheme(
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = GartaNorColorScheme,
        typography = Typography,
    ) {
        // Route the Inter family through LocalTextStyle so Text() calls without
        // an explicit font family render in InterFontFamily.
        CompositionLocalProvider(
            LocalTextStyle provides
                LocalTextStyle.current.copy(fontFamily = InterFontFamily)
        ) {
            // Content runs inside both providers, so it sees this colour scheme and the Inter text
            // style.
            content()
        }
    }
}
