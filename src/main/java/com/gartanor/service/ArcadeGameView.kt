package com.gartanor.service

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * Base view for arcade minigames: tracks score and lives, and reports the
 * final score once the game has ended.
 */
abstract class ArcadeGameView(
    context: Context,
    private val onGameOver: (Int) -> Unit,
) : View(context) {

    var onScoreChanged: ((Int) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(score)
        }

    var onLivesChanged: ((Int) -> Unit)? = null
        set(value) {
            field = value
            if (lives >= 0) value?.invoke(lives)
        }

    protected val mainHandler = Handler(Looper.getMainLooper())
    protected val density = resources.displayMetrics.density
    protected val isEnded: Boolean get() = ended

    private var ended = false

    protected var score: Int = 0
        set(value) {
            field = value
            onScoreChanged?.invoke(value)
        }

    // A negative value means the game has no lives.
    protected var lives: Int = -1
        set(value) {
            field = value
            if (value >= 0) onLivesChanged?.invoke(value)
        }

    protected fun dp(v: Float): Float = v * density

    protected fun endGame(delayMs: Long = 900L) {
        if (ended) return
        ended = true
        mainHandler.postDelayed({
            if (isAttachedToWindow) onGameOver(score)
        }, delayMs)
    }

    override fun onDetachedFromWindow() {
        mainHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    protected fun roundRect(c: Canvas, p: Paint, x: Float, y: Float, w: Float, h: Float, r: Float) {
        c.drawRoundRect(RectF(x, y, x + w, y + h), r, r, p)
    }

    protected fun drawTimeBar(c: Canvas, fraction: Float) {
        val paint = Paint().apply { color = TRACK }
        roundRect(c, paint, dp(4f), dp(2f), width - dp(8f), dp(5f), dp(2.5f))
        paint.color = if (fraction < 0.25f) RED else GREEN
        roundRect(
            c,
            paint,
            dp(4f),
            dp(2f),
            (width - dp(8f)) * fraction.coerceIn(0f, 1f),
            dp(5f),
            dp(2.5f)
        )
    }
}
