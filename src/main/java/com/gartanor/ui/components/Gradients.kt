/*
 * Supplies the brand gradients built from the theme greens. Each getter builds a new Brush or list
 * on every read instead of keeping one.
 */
package com.gartanor.ui.components

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.gartanor.ui.theme.Green
import com.gartanor.ui.theme.GreenBright

object Gradients {

    /** Primary button fill. */
    val brandButton: Brush
        get() = Brush.horizontalGradient(listOf(GreenBright, Green))

    /** Colour stops for angular sweeps. */
    val brandSweep: List<Color>
        get() = listOf(Green, GreenBright, Green)
}
