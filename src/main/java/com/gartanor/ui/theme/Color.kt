package com.gartanor.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Colour values are ARGB in one Long; a top byte of FF means fully opaque.
 */
val Background = Color(0xFF0A0E14)          // #0A0E14
val BackgroundDeep = Color(0xFF06080C)      // #06080C
val Surface = Color(0xFF11161F)             // #11161F

// ── Green ───────────────────────────────────────────────────────────────
val Green = Color(0xFF00C896)               // #00C896
val GreenBright = Color(0xFF45F0C0)         // #45F0C0
val GreenDark = Color(0xFF00936E)           // #00936E
/**
 * Alpha 0x33 is 51/255, about 20%.
 */
val GreenGlow = Color(0x3300C896)           // 20% Green

// ── Semantic status ─────────────────────────────────────────────────────
val Red = Color(0xFFFF6B6B)                 // #FF6B6B
val RedDark = Color(0xFFE24B4A)             // #E24B4A
val Amber = Color(0xFFFFB23E)               // #FFB23E
val Blue = Color(0xFF4D9DFF)                // #4D9DFF

// ── Text ────────────────────────────────────────────────────────────────
val TextPrimary = Color(0xFFF4F7FA)         // #F4F7FA
/**
 * Alpha 0x99 is 153/255, 60%; 0x66 is 102/255, 40%.
 */
val TextSecondary = Color(0x99FFFFFF)       // 60% white
val TextTertiary = Color(0x66FFFFFF)        // 40% white

// ── Surface fills — white + alpha ───────────────────────────────────────
val CardBackground = Color(0x0FFFFFFF)      // 6% white
/**
 * Alpha 0x1A is 26/255, about 10%; 0x1F is 31/255, about 12%.
 */
val CardBackgroundStrong = Color(0x1AFFFFFF) // 10% white
val CardBorder = Color(0x1FFFFFFF)          // 12% white
