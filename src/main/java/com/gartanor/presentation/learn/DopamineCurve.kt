package com.gartanor.presentation.learn

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import com.gartanor.ui.theme.Amber
import com.gartanor.ui.theme.Green
import com.gartanor.ui.theme.TextPrimary
import com.gartanor.ui.theme.TextTertiary
import kotlin.math.exp
import kotlin.ranges.coerceAtLeast

/**
 * A dopamine curve, animated once on first render: it rises to a peak,
 * then dips below the baseline, then returns toward normal. Pure Canvas,
 * no external assets.
 */
@Composable
fun DopamineCurve(modifier: Modifier = Modifier) {
    val progress = remember { Animatable(0f) }
    LaunchedEffect(Unit) {
        progress.animateTo(1f, tween(1700))
    }

    Canvas(modifier = modifier) {
        val width = size.width
        val height = size.height
        val mid = height * 0.5f
        // With the peak near 1.0 and the dip near -0.85, 0.36 of the height keeps the curve inside
        // the canvas.
        val amplitude = height * 0.36f

        // Baseline "normal" reference line.
        drawLine(
            color = TextTertiary,
            start = Offset(0f, mid),
            end = Offset(width, mid),
            strokeWidth = 2f,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(12f, 12f), 0f),
        )

        val samples = 140
        // At least one sample is drawn even at progress 0, so the path always has two points. At
        // progress 0.5 this gives 70, and the loop plots points 0..70; at progress 1 the last x is
        // exactly 1.0.
        val drawUpTo = (progress.value * samples).toInt().coerceAtLeast(1)
        val path = Path()
        for (i in 0..drawUpTo) {
            val x = i.toFloat() / samples
            val px = x * width
            // Screen y grows downward, so positive offsets are subtracted to rise above the
            // baseline.
            val py = mid - curveOffset(x) * amplitude
            if (i == 0) path.moveTo(px, py) else path.lineTo(px, py)
        }
        // The three evenly spaced stops keep the line green above the baseline, then blend it to
        // amber at the dip's lowest extent.
        drawPath(
            path = path,
            brush = Brush.verticalGradient(
                colors = listOf(Green, Green, Amber),
                startY = mid - amplitude,
                endY = mid + amplitude,
            ),
            style = Stroke(width = 7f, cap = StrokeCap.Round),
        )
        // Endpoint marker.
        val markerX = drawUpTo.toFloat() / samples
        // This uses the same formula as the path, so the marker sits on the path's last point.
        val markerY = mid - curveOffset(markerX) * amplitude
        drawCircle(
            color = TextPrimary,
            radius = 7f,
            center = Offset(markerX * width, markerY),
        )
    }
}

/**
 * Shape: peak at ~0.22 -> dip below baseline at ~0.56 -> return toward
 * baseline. Two Gaussians shape the peak and the dip; the peak normalizes
 * to ~1.0 and the dip to ~-0.85.
 */
private fun curveOffset(x: Float): Float {
    val peak = exp(-((x - 0.22f) / 0.12f) * ((x - 0.22f) / 0.12f))
    val dip = exp(-((x - 0.56f) / 0.18f) * ((x - 0.56f) / 0.18f))
    return peak - dip * 0.85f
}
