/*
 * Renders two home-screen pieces: a row of day circles coloured by each WeekDay's state, and a
 * card stacking an icon, a large value, a label and a hint. WeekStrip draws the given week, or
 * builds a seven-day placeholder from the clean-day count when that list is empty. StatCard only
 * lays out its inputs inside a GlassCard.
 */
package com.gartanor.presentation.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartanor.domain.model.DayState
import com.gartanor.domain.model.WeekDay
import com.gartanor.ui.components.GlassCard
import com.gartanor.ui.components.Gradients
import com.gartanor.ui.theme.CardBorder
import com.gartanor.ui.theme.Green
import com.gartanor.ui.theme.Red
import com.gartanor.ui.theme.TextPrimary
import com.gartanor.ui.theme.TextSecondary
import com.gartanor.ui.theme.TextTertiary

@Composable
internal fun WeekStrip(week: List<WeekDay>, cleanDays: Int) {
    // Si aún no hay calendario, derivamos una semana placeholder coherente con la racha.
    val days = week.ifEmpty {
        // Clamping makes a negative streak show no clean days and one above 7 fill the week; e.g.
        // cleanDays=3 gives n=3, so indexes 4 to 6 (V, S, D) are CLEAN.
        val n = cleanDays.coerceIn(0, 7)
        listOf("L", "M", "M", "J", "V", "S", "D").mapIndexed { i, l ->
            WeekDay(l, if (i >= 7 - n) DayState.CLEAN else DayState.NONE)
        }
    }
    // SpaceBetween pins the first and last circles to the edges and spreads the rest evenly,
    // whatever the number of days.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        days.forEach { d ->
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Clipping comes before the fill so every background stays circular. Today is
                // outlined in every state: green when clean, TextPrimary otherwise. The two
                // conditions exclude each other, so the ring is never drawn twice.
                Box(
                    modifier = Modifier
                        .size(34.dp)
                        .clip(CircleShape)
                        .then(
                            when {
                                // This branch must stay before the plain CLEAN one, or a clean
                                // today would get the gradient and lose its green ring.
                                d.isToday && d.state == DayState.CLEAN ->
                                    Modifier.background(Green.copy(alpha = 0.18f)).border(2.dp, Green, CircleShape)
                                d.state == DayState.CLEAN ->
                                    Modifier.background(Gradients.brandButton)
                                // NONE and any other state fall through to the CardBorder fill.
                                d.state == DayState.RELAPSE ->
                                    Modifier.background(Red)
                                else ->
                                    Modifier.background(CardBorder)
                            }
                        )
                        .then(if (d.isToday && d.state != DayState.CLEAN) Modifier.border(2.dp, TextPrimary, CircleShape) else Modifier)
                )
                Spacer(Modifier.height(6.dp))
                Text(d.label, color = TextTertiary, fontSize = 12.sp)
            }
        }
    }
}

@Composable
internal fun StatCard(modifier: Modifier = Modifier, icon: ImageVector, value: String, label: String, hint: String) {
    GlassCard(modifier = modifier) {
        // The null content description leaves the icon decorative; the texts below carry the
        // meaning.
        Icon(icon, null, modifier = Modifier.size(22.dp), tint = Green)
        Spacer(Modifier.height(10.dp))
        Text(value, color = TextPrimary, fontSize = 30.sp, fontWeight = FontWeight.Bold)
        Text(label, color = TextSecondary, fontSize = 13.sp, fontWeight = FontWeight.Medium)
        Text(hint, color = TextTertiary, fontSize = 12.sp)
    }
}
