/*
 * Draws the home dashboard. HomeScreen reloads its view model on every resume and shows, based on
 * its state, a loading screen, an error panel with a retry button, or HomeContent. HomeContent
 * builds one scrollable column: greeting and header buttons, the streak ring, a risk warning, a
 * panic button that starts the overlay service, stats, tools, protection status and insight text.
 * A dialog asking whether to share diagnostics can appear over any of these states while the view
 * model flag is set, and both answers go back through answerDiagShare. The milestone insight and
 * ring values come from the streak day count.
 */
package com.gartanor.presentation.home

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Block
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Shield
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartanor.R
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.gartanor.domain.model.HomeData
import com.gartanor.presentation.common.LoadingScreen
import com.gartanor.service.OverlayService
import com.gartanor.ui.components.AppBackground
import com.gartanor.ui.components.GlassCard
import com.gartanor.ui.components.GradientButton
import com.gartanor.ui.components.IconPill
import com.gartanor.ui.components.Gradients
import com.gartanor.ui.theme.Amber
import com.gartanor.ui.theme.CardBorder
import com.gartanor.ui.theme.Danger
import com.gartanor.ui.theme.Green
import com.gartanor.ui.theme.Red
import com.gartanor.ui.theme.Surface
import com.gartanor.ui.theme.TextPrimary
import com.gartanor.ui.theme.TextSecondary
import com.gartanor.ui.theme.TextTertiary
import com.gartanor.util.canDrawOverlays
import com.gartanor.util.hasUsageAccess

@Composable
fun HomeScreen(
    onOpenProtection: () -> Unit,
    onOpenSettings: () -> Unit,
    onOpenTool: (String) -> Unit,
    model: HomeViewModel = hiltViewModel(),
) {
    // Runs load on every ON_RESUME without force, so coming back from another screen or a system
    // permission page reloads the data. The retry button below is the only call in this file that
    // passes force = true.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { model.load() }
    // State is bound to a local value so the Error and Success branches can smart-cast it and read
    // message or data. Reading model.state again inside a branch would not be narrowed.
    when (val state = model.state) {
        HomeUiState.Loading -> LoadingScreen()
        is HomeUiState.Error -> AppBackground {
            Column(Modifier.padding(28.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(state.message, color = Red, fontSize = 15.sp)
                Spacer(Modifier.height(16.dp))
                // Retry asks for a forced reload, unlike the plain resume reload above. That lets
                // an error state be left even if load would otherwise skip a repeat request.
                GradientButton(stringResource(R.string.action_retry), { model.load(force = true) }, Modifier.fillMaxWidth())
            }
        }
        is HomeUiState.Success ->
            HomeContent(state.data, model.protection, onOpenProtection, onOpenSettings, onOpenTool)
    }
    // The dialog sits outside the when, so it can appear over Loading, Error or Success alike.
    // Tapping outside it counts the same as choosing no, because onDismissRequest sends false.
    if (model.askDiagShare) {
        AlertDialog(
            onDismissRequest = { model.answerDiagShare(false) },
            title = { Text(stringResource(R.string.diag_share_ask_title)) },
            text = { Text(stringResource(R.string.diag_share_body), color = TextSecondary) },
            confirmButton = {
                TextButton(onClick = { model.answerDiagShare(true) }) {
                    Text(stringResource(R.string.diag_share_yes), color = Green)
                }
            },
            dismissButton = {
                TextButton(onClick = { model.answerDiagShare(false) }) {
                    Text(stringResource(R.string.diag_share_no), color = TextSecondary)
                }
            },
            containerColor = Surface,
            titleContentColor = TextPrimary,
        )
    }
}

/** Opens the intervention overlay on demand. */
fun launchPanic(context: Context) {
    // The intent comes from OverlayService.intent with a null second argument and the "panic" tag.
    // The service is started directly, so there is no navigation callback. HomeContent passes
    // LocalContext.current here.
    context.startService(OverlayService.intent(context, null, "panic"))
}

/**
 * Maps the streak to the insight for the last milestone reached. Each branch covers a range up to
 * the next threshold. For example, 10 days fails the checks for under 3 and under 7 but passes
 * under 14, so it returns insight_day7. Zero or negative values fall to insight_day1, and anything
 * from 90 days up gets insight_day90.
 */
@StringRes
fun milestoneInsightRes(streakDays: Int): Int =
    when {
        streakDays < 3 -> R.string.insight_day1
        streakDays < 7 -> R.string.insight_day3
        streakDays < 14 -> R.string.insight_day7
        streakDays < 30 -> R.string.insight_day14
        streakDays < 90 -> R.string.insight_day30
        else -> R.string.insight_day90
    }

// Streak ring: progress towards the next milestone around the day count.
@Composable
internal fun StreakRing(streakDays: Int, milestone: Int) {
    // Milestone is raised to at least 1 so a zero never divides. The result is clamped so a streak
    // past its milestone draws a full ring, not an overrun. For example, 5 of 7 days gives about
    // 0.714, which is a sweep of about 257 degrees.
    val fraction = (streakDays.toFloat() / milestone.coerceAtLeast(1)).coerceIn(0f, 1f)
    Box(Modifier.size(200.dp), contentAlignment = Alignment.Center) {
        Canvas(Modifier.size(200.dp)) {
            val stroke = 14.dp.toPx()
            // Moving the arc in by half the stroke width and shrinking it by a full stroke keeps
            // the thick stroke inside the 200 dp canvas, so it is not cut off at the edges.
            val inset = stroke / 2
            val arcSize = Size(size.width - stroke, size.height - stroke)
            // A full circle in the border color is drawn first as the track, and the progress arc
            // is painted on top of it.
            drawArc(CardBorder, 0f, 360f, false, Offset(inset, inset), arcSize, style = Stroke(stroke))
            // Starting at -90 degrees puts the start of the progress at the top of the ring, and
            // positive sweep runs clockwise from there.
            drawArc(
                Brush.sweepGradient(Gradients.brandSweep), -90f, 360f * fraction, false,
                Offset(inset, inset), arcSize, style = Stroke(stroke, cap = StrokeCap.Round),
            )
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(stringResource(R.string.home_streak), color = TextSecondary, fontSize = 13.sp)
            Text(streakDays.toString(), color = TextPrimary, fontSize = 52.sp, fontWeight = FontWeight.Bold)
            // The plural form is picked from streakDays itself, so the unit word under the number
            // matches the count shown above it.
            Text(pluralStringResource(R.plurals.home_days_clean, streakDays), color = TextSecondary, fontSize = 13.sp)
        }
    }
}

// Shown right after a relapse: warns about the chaser effect.
@Composable
internal fun ChaserGuardCard() {
    GlassCard(modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.chaser_title), color = Amber, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(6.dp))
        Text(stringResource(R.string.chaser_body), color = TextSecondary, fontSize = 13.sp)
    }
}

@Composable
internal fun ToolCard(modifier: Modifier, icon: ImageVector, label: String, onClick: () -> Unit) {
    GlassCard(modifier = modifier, onClick = onClick) {
        Icon(icon, contentDescription = null, tint = Green, modifier = Modifier.size(24.dp))
        Spacer(Modifier.height(10.dp))
        Text(label, color = TextPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}

@Composable
internal fun HomeContent(
    data: HomeData,
    protection: ProtectionSummary,
    onOpenProtection: () -> Unit,
    onOpenSettings: () -> Unit,
    onOpenTool: (String) -> Unit,
) {
    val context = LocalContext.current
    // With no next milestone, the streak itself becomes the goal, so the ring is full. For
    // example, 120 days gives 120/120. A streak of 0 with no milestone becomes 0/1, so the ring is
    // empty instead of dividing by zero.
    val milestone = data.nextMilestone ?: data.streakDays.coerceAtLeast(1)
    // At risk when protection is off or a required permission is missing.
    val atRisk = !protection.enabled || !hasUsageAccess(context) || !canDrawOverlays(context)
    AppBackground {
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(20.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column {
                    // Null or blank display names both fall back to the default greeting. The
                    // non-null assertion is reached only after that check.
                    Text(
                        text = if (!data.displayName.isNullOrBlank()) {
                            stringResource(R.string.home_greeting_named, data.displayName!!)
                        } else {
                            stringResource(R.string.home_greeting_default)
                        },
                        fontSize = 14.sp,
                        color = TextSecondary,
                    )
                    Text("GartaNor", fontSize = 22.sp, fontWeight = FontWeight.SemiBold, color = TextPrimary)
                }
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                    IconPill(Icons.Rounded.Shield, stringResource(R.string.settings_protection), onOpenProtection)
                    IconPill(Icons.Rounded.Settings, stringResource(R.string.settings_title), onOpenSettings)
                }
            }
            Spacer(Modifier.height(28.dp))
            StreakRing(data.streakDays, milestone)
            // The warning card opens the same protection screen as the shield pill. It is
            // evaluated again on every recomposition, because the permission checks are called
            // directly during composition.
            if (atRisk) {
                Spacer(Modifier.height(16.dp))
                GlassCard(modifier = Modifier.fillMaxWidth(), onClick = onOpenProtection) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(Modifier.size(10.dp).clip(CircleShape).background(Danger))
                        Spacer(Modifier.width(10.dp))
                        Text(stringResource(R.string.home_protection_risk_desc), color = TextSecondary, fontSize = 13.sp)
                    }
                }
            }
            Spacer(Modifier.height(20.dp))
            val panicLabel = stringResource(R.string.panic_button)
            // The lambda is remembered and keyed on context, so GradientButton gets the same
            // onClick instance across recompositions until the context changes.
            val onPanic = remember(context) { { launchPanic(context) } }
            GradientButton(
                text = panicLabel,
                onClick = onPanic,
                icon = Icons.Rounded.Favorite,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(6.dp))
            Text(stringResource(R.string.panic_subtitle), fontSize = 12.sp, color = TextTertiary)
            // The relapse warning shows only when at least one fall is recorded and the streak is
            // 3 days or less. For example, 2 falls at day 3 shows it, day 4 hides it, and zero
            // falls never shows it.
            if (data.totalFalls > 0 && data.streakDays <= 3) {
                Spacer(Modifier.height(18.dp))
                ChaserGuardCard()
            }
            Spacer(Modifier.height(22.dp))
            // This receives the raw nullable nextMilestone. The ring above instead gets the
            // fallback computed from the streak, so the two may handle a missing milestone
            // differently.
            MilestoneProgress(data.streakDays, data.nextMilestone)
            Spacer(Modifier.height(20.dp))
            WeekStrip(data.week, data.streakDays)
            Spacer(Modifier.height(20.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Both stat cards share the blocks label and differ only by the hint, so the
                // monthly count and the total count sit side by side. Equal weights split the row
                // width evenly.
                StatCard(
                    modifier = Modifier.weight(1f),
                    icon = Icons.Rounded.Shield,
                    value = data.interventionsThisMonth.toString(),
                    label = stringResource(R.string.home_blocks),
                    hint = stringResource(R.string.home_this_month),
                )
                StatCard(
                    modifier = Modifier.weight(1f),
                    icon = Icons.Rounded.Block,
                    value = data.totalInterventions.toString(),
                    label = stringResource(R.string.home_blocks),
                    hint = stringResource(R.string.home_total),
                )
            }

            Spacer(Modifier.height(20.dp))
            ToolKitSection(onOpenTool)
            Spacer(Modifier.height(14.dp))
            // The same protection summary that feeds the risk check is passed here, so the status
            // card and the warning above always read one snapshot of it.
            ProtectionStatusCard(protection, onOpenProtection)
            Spacer(Modifier.height(24.dp))
            Text(
                stringResource(phraseRes(data.streakDays)),
                fontSize = 13.sp,
                color = TextTertiary,
            )
            Spacer(Modifier.height(20.dp))
            // The insight card is keyed only on the streak day count, like the phrase text above
            // it, so both change together as milestones pass.
            MilestoneInsightCard(data.streakDays)
            Spacer(Modifier.height(28.dp))
        }
    }
}
