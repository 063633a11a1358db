/*
 * Builds a scrolling learning screen: a header with a back action, a subtitle, a DopamineCurve
 * element with a caption, then one card per entry of the fixed LESSONS list in list order.
 * LearnScreen drives the layout and hands each entry to LessonCard. Directly after the card whose
 * title is the balance title it inserts BalanceVisualCard. That card keeps its own slider value
 * and two looping animations, which together set the height of a drawn wave peak, so moving the
 * slider changes the drawing at once. No state is shared between the composables; LESSONS is the
 * only common data.
 */
package com.gartanor.presentation.learn

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartanor.R
import com.gartanor.ui.components.AppBackground
import com.gartanor.ui.components.GlassCard
import com.gartanor.ui.components.SageSlider
import com.gartanor.ui.components.ScreenHeader
import com.gartanor.ui.theme.SageGlow
import com.gartanor.ui.theme.textPrimary
import com.gartanor.ui.theme.textSecondary
import com.gartanor.ui.theme.textTertiary

/**
 * Scrolling screen of lesson cards, with an extra balance visual shown
 * right after the balance lesson.
 */
@Composable
fun LearnScreen(onBack: () -> Unit) {
    AppBackground {
        // verticalScroll lets the whole stack of cards scroll as one column, and the horizontal
        // padding gives every card the same side margins.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp),
        ) {
            Spacer(Modifier.height(20.dp))
            ScreenHeader(title = stringResource(R.string.learn_title), onBack = onBack)
            Spacer(Modifier.height(16.dp))

            Text(
                stringResource(R.string.learn_subtitle),
                color = textSecondary,
                fontSize = 15.sp,
                lineHeight = 21.sp,
            )

            Spacer(Modifier.height(20.dp))
            DopamineCurve(Modifier.fillMaxWidth().height(120.dp))
            Text(stringResource(R.string.learn_curve_caption), color = textTertiary, fontSize = 13.sp)
            Spacer(Modifier.height(20.dp))

            // Cards appear in LESSONS order, each followed by a 14dp gap, so the gap between two
            // cards is the same whether or not the visual sits between them.
            LESSONS.forEach { lesson ->
                LessonCard(lesson)
                // The match is on the string resource id, not the shown text. The visual follows
                // the balance lesson wherever it sits in LESSONS, is skipped if no entry matches,
                // and would appear twice if two entries shared that id.
                if (lesson.title == R.string.learn_balance_title) {
                    Spacer(Modifier.height(14.dp))
                    BalanceVisualCard()
                }
                Spacer(Modifier.height(14.dp))
            }

            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * List order is display order; LessonCard reads the emoji, title resource and body resource from
 * each entry.
 */
private val LESSONS = listOf(
    Lesson("🎯", R.string.learn_wanting_title, R.string.learn_wanting_body),
    Lesson("⚖️", R.string.learn_balance_title, R.string.learn_balance_body),
    Lesson("📉", R.string.learn_tolerance_title, R.string.learn_tolerance_body),
    Lesson("✨", R.string.learn_novelty_title, R.string.learn_novelty_body),
    Lesson("🌫️", R.string.learn_flatline_title, R.string.learn_flatline_body),
    Lesson("🌊", R.string.learn_wave_title, R.string.learn_wave_body),
    Lesson("💗", R.string.learn_pain_title, R.string.learn_pain_body),
    Lesson("🧠", R.string.learn_design_title, R.string.learn_design_body),
    Lesson("🎭", R.string.learn_dialectic_title, R.string.learn_dialectic_body),
    Lesson("📈", R.string.learn_recovery_title, R.string.learn_recovery_body),
)

@Composable
private fun LessonCard(lesson: Lesson) {
    GlassCard(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Giving the title weight(1f) lets a long title wrap in the width left beside the
            // emoji instead of pushing past the card edge.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(lesson.emoji, fontSize = 24.sp)
                Spacer(Modifier.width(12.dp))
                Text(
                    stringResource(lesson.title),
                    color = textPrimary,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.weight(1f),
                )
            }
            Spacer(Modifier.height(10.dp))
            Text(
                stringResource(lesson.body),
                color = textSecondary,
                fontSize = 15.sp,
                lineHeight = 22.sp,
            )
        }
    }
}

/**
 * Animated visual shown after the balance lesson: a looping craving wave
 * drawn over a baseline, a will slider and a small legend.
 */
@Composable
private fun BalanceVisualCard() {
    GlassCard(modifier = Modifier.fillMaxWidth()) {
        // Both animations hang off this one infinite transition, so they loop for as long as the
        // card stays in composition.
        val transition = rememberInfiniteTransition(label = "balanceWave")
        // Slider value set by the user.
        var will by remember { mutableFloatStateOf(0.3f) }
        // Slow looping rise of the wave peak.
        val waveRise by transition.animateFloat(
            initialValue = 0.22f,
            targetValue = 0.85f,
            animationSpec = infiniteRepeatable(tween(4600, easing = LinearEasing)),
            label = "rise",
        )
        // Short back-and-forth pulse added on top of the rise.
        val pulse by transition.animateFloat(
            initialValue = 0.55f,
            targetValue = -0.18f,
            animationSpec = infiniteRepeatable(
                animation = tween(580, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse,
            ),
            label = "taunt",
        )
        Column(modifier = Modifier.fillMaxWidth()) {
            // The draw block reads will, waveRise and pulse, so each animation frame and each
            // slider change redraws the wave.
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(96.dp),
            ) {
                // Vertical range the wave peak moves within.
                val rangeTop = size.height * 0.05f
                val rangeBottom = size.height * 0.95f
                // Peak height is the rise plus the pulse minus the slider value, kept within
                // 2%–96% of the range; a higher will gives a lower peak. At the start, 0.22 + 0.55
                // − 0.3 = 0.47, and 0.85 + 0.55 with a low will would reach 1.4 and be clamped to
                // 0.96.
                val peakLevel = (waveRise + pulse - will).coerceIn(0.02f, 0.96f)
                // Canvas y grows downward, so level 0 maps to rangeBottom and 1 to rangeTop. With
                // a 100px-high canvas the range is 5–95 and level 0.47 gives 95 − 0.47 × 90 =
                // 52.7.
                val peakY = rangeBottom - peakLevel * (rangeBottom - rangeTop)
                // The baseline sits at level 0.04 (91.4px in the 100px example). Because the peak
                // level can clamp as low as 0.02, the spike can dip slightly below it.
                val baseline = rangeBottom - 0.04f * (rangeBottom - rangeTop)
                // Faint line marking the baseline.
                drawLine(
                    color = Color.White.copy(alpha = 0.08f),
                    start = Offset(0f, baseline),
                    end = Offset(size.width, baseline),
                    strokeWidth = 2.dp.toPx(),
                )
                // The craving wave itself: flat baseline → quick rise → local
                // peak → quick fall → return to baseline.
                val fall = waveRise + 0.08f
                // fall is added in pixels and is between 0.30 and 0.93, so the spike stays within
                // a pixel of the horizontal centre. steep is a fraction of the width, giving
                // control points 3px either side of centre on a 300px canvas.
                val steep = 0.01f
                val path = Path().apply {
                    moveTo(0f, baseline)
                    lineTo(size.width / 2f + fall, baseline)
                    // This curve starts and ends at the same x, rising from the baseline to the
                    // peak. The small sideways pull of its control points rounds the rise instead
                    // of drawing a bare vertical stroke.
                    cubicTo(
                        size.width / 2f + fall + steep * size.width, baseline,
                        size.width / 2f + fall - steep * size.width, peakY,
                        size.width / 2f + fall, peakY,
                    )
                    // This curve mirrors the rise, using the same control offsets from the peak
                    // back down to the baseline, so the spike is symmetric.
                    cubicTo(
                        size.width / 2f + fall + steep * size.width, peakY,
                        size.width / 2f + fall - steep * size.width, baseline,
                        size.width / 2f + fall, baseline,
                    )
                    // Finishes the path with a flat line to the right edge, so the wave spans the
                    // full canvas width.
                    lineTo(size.width, baseline)
                }
                // Round caps and joins soften the tip of the narrow spike at this 7dp stroke
                // width.
                drawPath(
                    path = path,
                    color = Color(0xFFF0B17A).copy(alpha = 0.8f),
                    style = Stroke(
                        width = 7.dp.toPx(),
                        cap = StrokeCap.Round,
                        join = StrokeJoin.Round,
                    ),
                )
            }
            Spacer(Modifier.height(10.dp))
            // Will row: a label next to the slider.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // The fixed 42dp width keeps the slider starting at the same x whatever the label
                // measures.
                Text(
                    "Will",
                    color = SageGlow,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.width(42.dp),
                )
                // Writing will recomposes the card, and the Canvas redraws with the peak moved by
                // the new value.
                SageSlider(
                    value = will,
                    onValueChange = { v ->
                        will = v
                    },
                )
            }
            // Legend.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This swatch uses the wave's colour at full opacity, while the stroke itself is
                // drawn at 0.8 alpha.
                Box(
                    Modifier
                        .size(8.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(Color(0xFFF0B17A)),
                )
                Spacer(Modifier.width(6.dp))
                // weight(1f) takes the spare width, pushing the baseline entry to the right end of
                // the row.
                Text(
                    stringResource(R.string.learn_balance_legend_wave),
                    color = textTertiary,
                    fontSize = 11.sp,
                    modifier = Modifier.weight(1f),
                )
                Spacer(Modifier.width(10.dp))
                // The baseline swatch is white at 0.3 alpha, stronger than the 0.08 line on the
                // canvas, so it stays visible at 8dp.
                Box(
                    Modifier
                        .size(8.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(Color.White.copy(alpha = 0.3f)),
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    stringResource(R.string.learn_balance_legend_baseline),
                    color = textTertiary,
                    fontSize = 11.sp,
                )
            }
        }
    }
}
