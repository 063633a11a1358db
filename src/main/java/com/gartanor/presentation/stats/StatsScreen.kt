/*
 * Renders the statistics screen by reading the view model's state and showing a loader, an error
 * message or the stats content. Successful content is a grid of four counters from HomeData, then,
 * when insights exist, a patterns section whose cards appear or disappear according to which
 * insight fields are present. Emotion and coping ids become emojis and localized labels through
 * CopingCatalog, falling back to the raw id. Fractions are shown as whole percentages by
 * multiplying by 100 and truncating.
 */
package com.gartanor.presentation.stats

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AutoGraph
import androidx.compose.material.icons.rounded.Block
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.LocalFireDepartment
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material.icons.rounded.Shield
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.gartanor.R
import com.gartanor.domain.model.HomeData
import com.gartanor.domain.model.Insights
import com.gartanor.presentation.common.LoadingScreen
import com.gartanor.service.CopingCatalog
import com.gartanor.ui.components.AppBackground
import com.gartanor.ui.components.GlassCard
import com.gartanor.ui.components.ScreenHeader
import com.gartanor.ui.theme.green
import com.gartanor.ui.theme.red
import com.gartanor.ui.theme.textPrimary
import com.gartanor.ui.theme.textSecondary
import com.gartanor.ui.theme.textTertiary

/**
 * The header with its back action stays visible in every state; only the area below it switches
 * between loading, error and content.
 */
@Composable
fun StatsScreen(
    onBack: () -> Unit,
    model: StatsViewModel = hiltViewModel(),
) {
    AppBackground {
        Column(modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp)) {
            Spacer(Modifier.height(20.dp))
            ScreenHeader(title = stringResource(R.string.stats_title), onBack = onBack)
            Spacer(Modifier.height(24.dp))

            // Binding the state to a val lets each branch use the smart-cast subtype, so
            // state.message, state.data and state.insights are read without casts.
            when (val state = model.state) {
                is StatsUiState.Loading -> LoadingScreen()
                is StatsUiState.Error -> Text(state.message, color = red, fontSize = 16.sp)
                is StatsUiState.Success -> StatsContent(state.data, state.insights)
            }
        }
    }
}

/**
 * Lays out four StatCards in two rows of two, then the patterns section only when insights is
 * non-null. The column scrolls vertically so the patterns cards can extend past the screen height.
 */
@Composable
private fun StatsContent(data: HomeData, insights: Insights?) {
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Modifier.weight(1f) on both cards of a row splits the width left after the 14.dp
            // spacing evenly, and Alignment.Top keeps cards of different heights aligned at their
            // top edges.
            StatCard(
                modifier = Modifier.weight(1f),
                icon = Icons.Rounded.LocalFireDepartment,
                label = stringResource(R.string.stats_streak_current),
                value = data.streakDays.toString(),
                hint = stringResource(R.string.stats_days),
            )
            StatCard(
                modifier = Modifier.weight(1f),
                icon = Icons.Rounded.Block,
                label = stringResource(R.string.stats_blocks_total),
                value = data.totalInterventions.toString(),
                hint = stringResource(R.string.stats_historical),
            )
        }
        Spacer(Modifier.height(14.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.Top,
        ) {
            StatCard(
                modifier = Modifier.weight(1f),
                icon = Icons.Rounded.Shield,
                label = stringResource(R.string.stats_interventions),
                value = data.interventionsThisMonth.toString(),
                hint = stringResource(R.string.home_this_month),
            )
            // fallsThisMonth feeds the relapses label, and both cards in this row share the same
            // this-month hint string.
            StatCard(
                modifier = Modifier.weight(1f),
                icon = Icons.Rounded.CalendarMonth,
                label = stringResource(R.string.stats_relapses),
                value = data.fallsThisMonth.toString(),
                hint = stringResource(R.string.home_this_month),
            )
        }

        // A null insights hides the whole section, heading included. A hasData of false instead
        // still shows the heading, with a single no-data card under it.
        if (insights != null) {
            Spacer(Modifier.height(28.dp))
            PatternsSection(insights)
        }
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * Builds the patterns section as a run of optional cards, each gated on its own field, so any
 * subset of them may appear.
 */
@Composable
private fun PatternsSection(insights: Insights) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Rounded.AutoGraph, null, Modifier.size(22.dp), green)
        Spacer(Modifier.width(10.dp))
        Text(
            stringResource(R.string.stats_patterns),
            color = textPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
    }
    Spacer(Modifier.height(14.dp))

    // The early return keeps every card below from being built when there is no data.
    if (!insights.hasData) {
        GlassCard(content = StatsScreenSingletons.noDataText)
        return
    }

    val top = insights.topEmotion
    val best = insights.bestCoping

    // Big summary card
    GlassCard {
        // The summary card is emitted even when top is null, but it then has no content.
        if (top != null) {
            Text(
                "${emotionEmoji(top.id)}  ${emotionLabel(top.id)}",
                color = textPrimary,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
            )
            // The percentage is truncated, not rounded: a pct of 0.456 gives 45.
            Text(
                stringResource(R.string.stats_trigger_pct, (top.pct * 100).toInt()),
                color = textTertiary,
                fontSize = 13.sp,
            )
            Spacer(Modifier.height(12.dp))
            // The arguments are emoji, lowercased label, count, totalLogged and percentage. For
            // example, count 9 of totalLogged 20 with pct 0.45 passes 9, 20 and 45.
            val intro = stringResource(
                R.string.stats_summary_emotion,
                emotionEmoji(top.id), emotionLabel(top.id).lowercase(),
                top.count, insights.totalLogged, (top.pct * 100).toInt(),
            )
            // The coping sentence is concatenated straight onto intro, so any separating space or
            // punctuation must come from the string resources.
            val text = if (best != null) {
                intro + stringResource(
                    R.string.stats_summary_coping,
                    copingTitle(best.id), (best.successRate * 100).toInt(),
                )
            } else intro
            Text(text, color = textSecondary, fontSize = 15.sp)
        }
    }

    // Typical time slot
    timeBucketPhrase(insights.timeBucket)?.let { phrase ->
        val dayNames = stringArrayResource(R.array.stats_day_plural)
        // This card only appears when timeBucketPhrase recognises the bucket. peakDay is treated
        // as 1-based, so 3 selects dayNames[2]. A null value or one outside 1..7 gives no day
        // word, and the base phrasing is used instead.
        val dayWord = insights.peakDay?.takeIf { it in 1..7 }?.let { dayNames[it - 1] }
        val body = if (dayWord != null) {
            stringResource(R.string.stats_time_with_day, phrase, dayWord)
        } else {
            stringResource(R.string.stats_time_base, phrase)
        }
        Spacer(Modifier.height(14.dp))
        GlassCard {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Rounded.Schedule, null, Modifier.size(20.dp), green)
                Spacer(Modifier.width(10.dp))
                Text(stringResource(R.string.stats_when_title), color = textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            }
            Spacer(Modifier.height(8.dp))
            Text(body, color = textSecondary, fontSize = 15.sp)
        }
    }

    // Emotion breakdown
    if (insights.emotionBreakdown.size > 1) {
        // The breakdown card needs at least two emotions.
        Spacer(Modifier.height(14.dp))
        GlassCard {
            Text(stringResource(R.string.stats_behind_impulses), color = textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            Spacer(Modifier.height(12.dp))
            // At most the first five entries are rendered, in list order, each followed by a 10.dp
            // gap.
            insights.emotionBreakdown.take(5).forEach { e ->
                EmotionRow(emotionEmoji(e.id), emotionLabel(e.id), e.pct)
                Spacer(Modifier.height(10.dp))
            }
        }
    }

    // What worked
    best?.let { b ->
        Spacer(Modifier.height(14.dp))
        GlassCard {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Rounded.Favorite, null, Modifier.size(20.dp), green)
                Spacer(Modifier.width(10.dp))
                Text(stringResource(R.string.stats_what_works), color = textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            }
            Spacer(Modifier.height(8.dp))
            Text(copingTitle(b.id), color = textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text(stringResource(R.string.stats_calmed_pct, (b.successRate * 100).toInt()), color = textSecondary, fontSize = 14.sp)
        }
    }

    // Suggestion
    top?.let { t ->
        Spacer(Modifier.height(14.dp))
        // When there is a best coping, the recommendation names it. Otherwise the fallback string
        // uses only the lowercased emotion label.
        val rec = best?.let {
            stringResource(R.string.stats_reco_with_coping, emotionLabel(t.id).lowercase(), copingTitle(it.id))
        } ?: stringResource(R.string.stats_reco_no_coping, emotionLabel(t.id).lowercase())
        GlassCard {
            Text(stringResource(R.string.stats_plan_title), color = green, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            Text(rec, color = textPrimary, fontSize = 16.sp)
        }
    }
}

/**
 * Draws one breakdown entry: label and percentage on one line, with a bar beneath whose filled
 * width is pct of the track.
 */
@Composable
private fun EmotionRow(emoji: String, label: String, pct: Double) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text("$emoji  $label", color = textSecondary, fontSize = 14.sp)
            Text("${(pct * 100).toInt()}%", color = textTertiary, fontSize = 13.sp)
        }
        Spacer(Modifier.height(6.dp))
        // Track and fill share the same height and corner radius, so the fill sits flush inside
        // the rounded track.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(6.dp)
                .clip(RoundedCornerShape(3.dp))
                .background(Color(0x1FFFFFFF)),
        ) {
            // The fill fraction is clamped to 0.02..1, so a pct of 0 still shows a 2% sliver and a
            // pct above 1 never overflows the track. The text above still shows the unclamped,
            // truncated value.
            Box(
                modifier = Modifier
                    .fillMaxWidth(pct.toFloat().coerceIn(0.02f, 1f))
                    .height(6.dp)
                    .clip(RoundedCornerShape(3.dp))
                    .background(green),
            )
        }
    }
}

// ── helpers ─────────────────────────────────────────────────────────────────

private fun emotionEmoji(id: String): String = CopingCatalog.byId(id)?.emoji ?: "•"

/**
 * Falls back to the raw id when the catalog has no entry or no label resource for it, whereas
 * emotionEmoji falls back to a bullet.
 */
@Composable
private fun emotionLabel(id: String): String =
    CopingCatalog.byId(id)?.labelRes?.let { stringResource(it) } ?: id

/**
 * Uses copingById, a separate lookup from the emotion one, with the same fallback to the raw id.
 */
@Composable
private fun copingTitle(id: String): String =
    CopingCatalog.copingById(id)?.titleRes?.let { stringResource(it) } ?: id

/**
 * Maps the four known bucket keys to localized phrases. Any other value, null included, yields
 * null, and that hides the time card.
 */
@Composable
private fun timeBucketPhrase(bucket: String?): String? = when (bucket) {
    "morning" -> stringResource(R.string.stats_bucket_morning)
    "afternoon" -> stringResource(R.string.stats_bucket_afternoon)
    "night" -> stringResource(R.string.stats_bucket_night)
    "dawn" -> stringResource(R.string.stats_bucket_dawn)
    else -> null
}

/**
 * The counter value is drawn largest, with label and hint below in smaller, dimmer text, under a
 * green icon that has no content description.
 */
@Composable
private fun StatCard(modifier: Modifier, icon: ImageVector, label: String, value: String, hint: String) {
    GlassCard(modifier = modifier) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(22.dp), tint = green)
        Spacer(Modifier.height(10.dp))
        Text(value, color = textPrimary, fontSize = 30.sp, fontWeight = FontWeight.Bold)
        Text(label, color = textSecondary, fontSize = 13.sp, fontWeight = FontWeight.Medium)
        Text(hint, color = textTertiary, fontSize = 12.sp)
    }
}
