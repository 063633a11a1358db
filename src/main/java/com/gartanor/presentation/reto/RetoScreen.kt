/*
 * Shows a commitment screen that either collects a new day-count goal or tracks an existing one,
 * choosing between them by whether the view model's commitment is null. The form keeps the chosen
 * days and reason as local state and passes both to the model's commit only when the button is
 * pressed. The progress card works out elapsed days from the stored date string on each
 * composition, and derives from that the bar fraction, the capped counter and the done flag. Its
 * text button calls the model's complete whether or not the goal has been reached.
 */
package com.gartanor.presentation.reto

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.gartanor.R
import com.gartanor.data.local.Commitment
import com.gartanor.ui.components.AppBackground
import com.gartanor.ui.components.AppTextField
import com.gartanor.ui.components.GlassCard
import com.gartanor.ui.components.GradientButton
import com.gartanor.ui.components.ScreenHeader
import com.gartanor.ui.components.Gradients
import com.gartanor.ui.theme.cardBorder
import com.gartanor.ui.theme.green
import com.gartanor.ui.theme.greenGlow
import com.gartanor.ui.theme.textPrimary
import com.gartanor.ui.theme.textSecondary
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * The view model comes from Hilt by default, but a caller can pass one in, for example in a
 * preview or test.
 */
@Composable
fun RetoScreen(onBack: () -> Unit, model: RetoViewModel = hiltViewModel()) {
    AppBackground {
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(20.dp))
            ScreenHeader(stringResource(R.string.reto_title), onBack)
            Spacer(Modifier.height(16.dp))
            Text(
                stringResource(R.string.reto_subtitle),
                color = textSecondary, fontSize = 15.sp, lineHeight = 21.sp
            )
            Spacer(Modifier.height(24.dp))

            // Copying the property into a local val lets the null check below smart-cast it, which
            // a property read on another class does not always allow.
            val commitment = model.commitment
            if (commitment == null) {
                CommitForm(onCommit = model::commit)
            } else {
                ActiveCommitment(commitment, onDone = model::complete)
            }
            Spacer(Modifier.height(24.dp))
        }
    }
}

@Composable
private fun CommitForm(onCommit: (Int, String) -> Unit) {
    // The starting value of 30 matches one of the chip options, so one chip shows as selected from
    // the start. Both values use remember rather than rememberSaveable, so they reset if this form
    // leaves composition or the activity is recreated.
    var days by remember { mutableStateOf(30) }
    var reason by remember { mutableStateOf("") }

    Text(stringResource(R.string.reto_pick_q), color = textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    Spacer(Modifier.height(14.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Each chip gets weight 1f, so the three chips split the row width equally. A chip is
        // selected when its value equals days, which means exactly one chip is highlighted at a
        // time.
        listOf(7, 30, 90).forEach { option ->
            TargetChip(
                modifier = Modifier.weight(1f),
                days = option,
                selected = days == option,
                onClick = { days = option }
            )
        }
    }

    Spacer(Modifier.height(20.dp))
    AppTextField(
        value = reason,
        onValueChange = { reason = it },
        placeholder = stringResource(R.string.reto_reason_hint),
        modifier = Modifier.fillMaxWidth(),
        false
    )
    Spacer(Modifier.height(14.dp))
    // The reason is passed exactly as typed and may be blank; the active card checks for that
    // before showing it.
    GradientButton(
        text = stringResource(R.string.reto_commit_cta),
        onClick = { onCommit(days, reason) },
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
private fun TargetChip(modifier: Modifier, days: Int, selected: Boolean, onClick: () -> Unit) {
    // The clip comes before the background and clickable so that both the fill and the ripple
    // follow the rounded corners. The padding comes last, so the padded area also responds to
    // taps.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(if (selected) greenGlow else cardBorder)
            .border(2.dp, if (selected) green else Color.Transparent, RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(days.toString(), color = textPrimary, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        Text(stringResource(R.string.reto_days_suffix), color = textSecondary, fontSize = 12.sp)
    }
}

@Composable
private fun ActiveCommitment(commitment: Commitment, onDone: () -> Unit) {
    // For example, a date 12 days ago with a target of 30 gives progress 0.4, and done is false.
    val days = daysSince(commitment.date)
    val target = commitment.target
    // maxOf keeps the divisor at least 1 when the target is 0. With a target of 0, the coercion
    // then clamps the fraction to 1 once any day has passed, and done is already true on day 0.
    val progress = (days.toFloat() / maxOf(target, 1)).coerceIn(0f, 1f)
    val done = days >= target

    GlassCard(modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.reto_active_label), color = green, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        Text(stringResource(R.string.reto_active_target, target),
            color = textPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        if (commitment.reason.isNotBlank()) {
            Spacer(Modifier.height(8.dp))
            Text("“${commitment.reason}”", color = textSecondary, fontSize = 15.sp, lineHeight = 20.sp)
        }
        Spacer(Modifier.height(18.dp))
        // barra de progreso
        Box(modifier = Modifier.fillMaxWidth().height(10.dp).clip(RoundedCornerShape(8.dp)).background(cardBorder)) {
            // fillMaxWidth takes the fraction as a share of the track width, so a progress of 0
            // draws no fill.
            Box(
                modifier = Modifier
                    .fillMaxWidth(progress)
                    .height(10.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Gradients.brandButton)
            )
        }
        Spacer(Modifier.height(10.dp))
        // minOf caps the shown count, so 45 days on a target of 30 passes 30 and 30.
        Text(stringResource(R.string.reto_progress, minOf(days, target), target),
            color = green, fontSize = 13.sp, fontWeight = FontWeight.Medium)
        if (done) {
            Spacer(Modifier.height(10.dp))
            Text(stringResource(R.string.reto_done), color = green, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        }
    }
    Spacer(Modifier.height(14.dp))
    TextButton(onClick = onDone, modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.reto_abandon), color = textSecondary, fontSize = 13.sp)
    }
}

/**
 * LocalDate.parse expects ISO yyyy-MM-dd text, and now() uses the device's default time zone. A
 * date in the future would give a negative count, which is raised to 0. Any parse failure also
 * returns 0, so an unreadable date shows no progress instead of crashing the screen.
 */
private fun daysSince(date: String): Int = try {
    ChronoUnit.DAYS.between(LocalDate.parse(date), LocalDate.now()).toInt().coerceAtLeast(0)
} catch (e: Throwable) { 0 }
