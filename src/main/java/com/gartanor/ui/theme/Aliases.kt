package com.gartanor.ui.theme

import androidx.compose.ui.unit.dp

// Names the screens use for the palette in Color.kt (kept in their own file:
// on the JVM `green` and `Green` would get the same getter).
val green = Green
val greenGlow = GreenGlow
val red = Red
val amber = Amber
val cardBorder = CardBorder
val surface = Surface
val primary = Green
val textPrimary = TextPrimary
val textSecondary = TextSecondary
val textTertiary = TextTertiary
val textMuted = TextTertiary
val Danger = Red
val SageGlow = GreenBright

/** Sizes and ink of the settings ("CS") bars. */
object CS {
    val BarIconSize = 22.dp
    val Ink = TextPrimary
}
