package com.gartanor.service

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.PI
import kotlin.math.sin

/**
 * The urge wave: it rises, peaks and falls. [setProgress] (0..1) moves the surfer along it;
 * the part already ridden is drawn in green.
 */
class SurfView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private var progress = 0f
    private val density = resources.displayMetrics.density
    private val path = Path()
    private val line = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f * density
        strokeCap = Paint.Cap.ROUND
    }
    private val dot = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    fun setProgress(p: Float) {
        progress = p.coerceIn(0f, 1f)
        invalidate()
    }

    private fun waveY(t: Float): Float {
        val swell = sin(PI * t).toFloat()
        val ripple = sin(t * 14f * PI.toFloat()) * 0.04f
        return height * (0.85f - 0.65f * swell * swell + ripple)
    }

    private fun drawWave(c: Canvas, from: Float, to: Float, color: Int) {
        path.reset()
        val steps = 120
        for (i in 0..steps) {
            val t = from + (to - from) * i / steps
            val x = width * t
            if (i == 0) path.moveTo(x, waveY(t)) else path.lineTo(x, waveY(t))
        }
        line.color = color
        c.drawPath(path, line)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width == 0 || height == 0) return
        drawWave(canvas, 0f, 1f, TRACK)
        if (progress > 0f) drawWave(canvas, 0f, progress, GREEN)
        canvas.drawCircle(width * progress, waveY(progress) - 8f * density, 7f * density, dot)
    }
}
