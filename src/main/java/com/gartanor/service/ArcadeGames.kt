package com.gartanor.service

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.SystemClock
import android.view.MotionEvent
import com.gartanor.R
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.sin
import kotlin.random.Random

// Colours of the arcade views (the app's dark theme).
internal const val TRACK = 0x26FFFFFF
internal const val RED = 0xFFFF6B6B.toInt()
internal const val GREEN = 0xFF00C896.toInt()
private const val AMBER = 0xFFFFB23E.toInt()
private const val BLUE = 0xFF4D9DFF.toInt()

/** The game view for a game id of [CopingCatalog] (plus memory and snake of the hub). */
fun arcadeGameView(context: Context, gameId: String, onGameOver: (Int) -> Unit): ArcadeGameView = when (gameId) {
    "game_fit" -> FitGameView(context, onGameOver)
    "game_trace" -> TraceGameView(context, onGameOver)
    "game_order" -> OrderGameView(context, onGameOver)
    "game_simon" -> SimonGameView(context, onGameOver)
    "game_gonogo" -> GoNoGoGameView(context, onGameOver)
    "game_memory" -> MemoryGameView(context, onGameOver)
    else -> SnakeGameView(context, onGameOver)
}

private fun textPaint(context: Context, sizeSp: Float, color: Int = Color.WHITE) =
    Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        textSize = sizeSp * context.resources.displayMetrics.scaledDensity
        textAlign = Paint.Align.CENTER
    }

/** Tap when the sliding block sits over the slot, before the time runs out. */
@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
class FitGameView(context: Context, onGameOver: (Int) -> Unit) : ArcadeGameView(context, onGameOver) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val text = textPaint(context, 18f, GREEN)
    private val start = SystemClock.uptimeMillis()
    private val durationMs = 45_000L
    private var last = start
    private var x = 0f
    private var dir = 1f
    private var speed = 0.35f
    private var slot = 0.5f
    private var combo = 0

    init {
        lives = 3
        mainHandler.postDelayed({ endGame() }, durationMs)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val now = SystemClock.uptimeMillis()
        if (!isEnded) {
            x += dir * speed * (now - last) / 1000f
            if (x > 1f) { x = 1f; dir = -1f }
            if (x < 0f) { x = 0f; dir = 1f }
        }
        last = now
        val size = width * 0.16f
        val cy = height * 0.55f
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = dp(3f)
        paint.color = GREEN
        roundRect(canvas, paint, slot * (width - size), cy, size, size, dp(8f))
        paint.style = Paint.Style.FILL
        paint.color = BLUE
        roundRect(canvas, paint, x * (width - size), cy - size * 1.6f, size, size, dp(8f))
        if (combo > 1) canvas.drawText("${context.getString(R.string.game_combo)} x$combo", width / 2f, height * 0.2f, text)
        val left = 1f - (now - start).toFloat() / durationMs
        drawTimeBar(canvas, left)
        if (!isEnded) postInvalidateOnAnimation()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_DOWN || isEnded) return true
        if (abs(x - slot) < 0.06f) {
            combo++
            score += combo
            speed = (speed + 0.05f).coerceAtMost(1.4f)
            slot = Random.nextFloat()
        } else {
            combo = 0
            lives -= 1
            if (lives <= 0) endGame()
        }
        return true
    }
}

/** Follow the line with the finger, keeping on the moving dot, for 30 seconds. */
@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
class TraceGameView(context: Context, onGameOver: (Int) -> Unit) : ArcadeGameView(context, onGameOver) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val line = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = TRACK
    }
    private val path = Path()
    private val start = SystemClock.uptimeMillis()
    private var last = start
    private var onTarget = 0L
    private var fx = -1f
    private var fy = -1f
    private val durationMs = 30_000L

    init { mainHandler.postDelayed({ endGame() }, durationMs) }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val now = SystemClock.uptimeMillis()
        val t = (now - start) / 1000f
        val cx = pathX(t)
        val cy = pathY(t)
        val r = dp(22f)
        path.reset()
        path.moveTo(cx, cy)
        for (i in 1..60) path.lineTo(pathX(t + i / 20f), pathY(t + i / 20f))
        line.strokeWidth = dp(6f)
        canvas.drawPath(path, line)
        val near = fx >= 0 && hypot(fx - cx, fy - cy) < r * 1.8f
        if (!isEnded && near) {
            onTarget += now - last
            score = (onTarget / 250L).toInt()
        }
        last = now
        paint.color = if (near) GREEN else TRACK
        canvas.drawCircle(cx, cy, r * 1.8f, paint)
        paint.color = Color.WHITE
        canvas.drawCircle(cx, cy, r * 0.6f, paint)
        val left = 1f - (now - start).toFloat() / durationMs
        drawTimeBar(canvas, left)
        if (!isEnded) postInvalidateOnAnimation()
    }

    private fun pathX(t: Float) = width / 2f + width * 0.38f * sin(t * 0.9f)
    private fun pathY(t: Float) = height / 2f + height * 0.36f * sin(t * 1.3f + 0.6f)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> { fx = event.x; fy = event.y }
            else -> { fx = -1f; fy = -1f }
        }
        return true
    }
}

/** Tap the numbers from small to big; every round adds one more. */
@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
class OrderGameView(context: Context, onGameOver: (Int) -> Unit) : ArcadeGameView(context, onGameOver) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val text = textPaint(context, 22f)
    private val start = SystemClock.uptimeMillis()
    private val durationMs = 45_000L
    private val cols = 3
    private val rows = 4
    private var count = 3
    private var next = 1
    private var cells = IntArray(cols * rows)

    init {
        lives = 3
        newRound()
        mainHandler.postDelayed({ endGame() }, durationMs)
    }

    private fun newRound() {
        next = 1
        cells = IntArray(cols * rows)
        (0 until cols * rows).shuffled().take(count).forEachIndexed { i, cell -> cells[cell] = i + 1 }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = 1f - (SystemClock.uptimeMillis() - start).toFloat() / durationMs
        drawTimeBar(canvas, left)
        val cw = width / cols.toFloat()
        val ch = (height - dp(12f)) / rows.toFloat()
        for (i in cells.indices) {
            val n = cells[i]
            if (n == 0) continue
            val x = (i % cols) * cw
            val y = dp(12f) + (i / cols) * ch
            paint.color = if (n < next) TRACK else BLUE
            roundRect(canvas, paint, x + dp(6f), y + dp(6f), cw - dp(12f), ch - dp(12f), dp(12f))
            if (n >= next) canvas.drawText(n.toString(), x + cw / 2f, y + ch / 2f + text.textSize / 3f, text)
        }
        if (!isEnded) postInvalidateOnAnimation()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_DOWN || isEnded) return true
        val col = (event.x / (width / cols.toFloat())).toInt().coerceIn(0, cols - 1)
        val row = ((event.y - dp(12f)) / ((height - dp(12f)) / rows.toFloat())).toInt().coerceIn(0, rows - 1)
        val n = cells[row * cols + col]
        if (n == 0 || n < next) return true
        if (n == next) {
            score += 1
            next++
            if (next > count) {
                count = (count + 1).coerceAtMost(cols * rows)
                newRound()
            }
        } else {
            lives -= 1
            if (lives <= 0) endGame() else newRound()
        }
        invalidate()
        return true
    }
}

/** Watch the pads light up, then repeat the sequence. */
@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
class SimonGameView(context: Context, onGameOver: (Int) -> Unit) : ArcadeGameView(context, onGameOver) {
    private val colors = intArrayOf(GREEN, RED, BLUE, AMBER)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val text = textPaint(context, 18f)
    private val sequence = mutableListOf<Int>()
    private var lit = -1
    private var input = 0
    private var watching = true
    private var message = context.getString(R.string.game_simon_watch)

    init {
        lives = 2
        sequence += Random.nextInt(4)
        mainHandler.postDelayed({ play() }, 800L)
    }

    private fun play() {
        watching = true
        input = 0
        message = context.getString(R.string.game_simon_watch)
        sequence.forEachIndexed { i, pad ->
            mainHandler.postDelayed({ lit = pad; invalidate() }, i * 700L)
            mainHandler.postDelayed({ lit = -1; invalidate() }, i * 700L + 450L)
        }
        mainHandler.postDelayed({
            watching = false
            message = context.getString(R.string.game_simon_turn)
            invalidate()
        }, sequence.size * 700L)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val top = dp(36f)
        val w = width / 2f
        val h = (height - top) / 2f
        canvas.drawText(message, width / 2f, dp(24f), text)
        for (i in 0 until 4) {
            paint.color = colors[i]
            paint.alpha = if (i == lit) 255 else 70
            roundRect(canvas, paint, (i % 2) * w + dp(6f), top + (i / 2) * h + dp(6f), w - dp(12f), h - dp(12f), dp(16f))
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (watching || isEnded) return true
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val top = dp(36f)
                if (event.y < top) return true
                lit = (event.x / (width / 2f)).toInt().coerceIn(0, 1) + 2 * ((event.y - top) / ((height - top) / 2f)).toInt().coerceIn(0, 1)
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                val pad = lit
                lit = -1
                if (pad < 0) return true
                if (pad == sequence[input]) {
                    input++
                    if (input == sequence.size) {
                        score = sequence.size
                        sequence += Random.nextInt(4)
                        watching = true
                        mainHandler.postDelayed({ play() }, 700L)
                    }
                } else {
                    lives -= 1
                    if (lives <= 0) {
                        endGame()
                    } else {
                        watching = true
                        message = context.getString(R.string.game_simon_again)
                        mainHandler.postDelayed({ play() }, 1200L)
                    }
                }
                invalidate()
            }
        }
        return true
    }
}

/** Tap the green circles, leave the red ones alone. */
@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
class GoNoGoGameView(context: Context, onGameOver: (Int) -> Unit) : ArcadeGameView(context, onGameOver) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val text = textPaint(context, 18f, RED)
    private val comboText = textPaint(context, 18f, GREEN)
    private val start = SystemClock.uptimeMillis()
    private val durationMs = 40_000L
    private var go = true
    private var cx = -1f
    private var cy = -1f
    private var shownAt = 0L
    private var oopsUntil = 0L
    private var combo = 0

    init {
        lives = 3
        mainHandler.postDelayed({ endGame() }, durationMs)
    }

    private fun spawn(now: Long) {
        go = Random.nextFloat() < 0.7f
        val r = dp(34f)
        cx = r + Random.nextFloat() * (width - 2 * r)
        cy = dp(20f) + r + Random.nextFloat() * (height - dp(20f) - 2 * r)
        shownAt = now
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val now = SystemClock.uptimeMillis()
        val left = 1f - (now - start).toFloat() / durationMs
        drawTimeBar(canvas, left)
        if (!isEnded && (cx < 0f || now - shownAt > 900L)) {
            if (cx >= 0f && go) combo = 0
            spawn(now)
        }
        if (cx >= 0f) {
            paint.color = if (go) GREEN else RED
            canvas.drawCircle(cx, cy, dp(34f), paint)
        }
        if (now < oopsUntil) canvas.drawText(context.getString(R.string.game_gonogo_oops), width / 2f, height / 2f, text)
        else if (combo > 1) canvas.drawText("${context.getString(R.string.game_combo)} x$combo", width / 2f, dp(34f), comboText)
        if (!isEnded) postInvalidateOnAnimation()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_DOWN || isEnded || cx < 0f) return true
        if (hypot(event.x - cx, event.y - cy) > dp(44f)) return true
        if (go) {
            combo++
            score += 1 + combo / 5
        } else {
            combo = 0
            oopsUntil = SystemClock.uptimeMillis() + 700L
            lives -= 1
            if (lives <= 0) endGame()
        }
        cx = -1f
        return true
    }
}

/** Turn cards two at a time and find the pairs. */
@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
class MemoryGameView(context: Context, onGameOver: (Int) -> Unit) : ArcadeGameView(context, onGameOver) {
    private val symbols = listOf("🌊", "🌿", "☀️", "🌙", "⭐", "🍃")
    private val cards = (symbols.indices + symbols.indices).shuffled()
    private val open = BooleanArray(cards.size)
    private val matched = BooleanArray(cards.size)
    private var first = -1
    private var busy = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val text = textPaint(context, 26f)
    private val start = SystemClock.uptimeMillis()
    private val durationMs = 60_000L
    private val cols = 3

    init { mainHandler.postDelayed({ endGame() }, durationMs) }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = 1f - (SystemClock.uptimeMillis() - start).toFloat() / durationMs
        drawTimeBar(canvas, left)
        val rows = cards.size / cols
        val cw = width / cols.toFloat()
        val ch = (height - dp(12f)) / rows
        for (i in cards.indices) {
            val x = (i % cols) * cw
            val y = dp(12f) + (i / cols) * ch
            paint.color = if (matched[i]) TRACK else if (open[i]) BLUE else 0x40FFFFFF
            roundRect(canvas, paint, x + dp(5f), y + dp(5f), cw - dp(10f), ch - dp(10f), dp(10f))
            if (open[i] || matched[i]) canvas.drawText(symbols[cards[i]], x + cw / 2f, y + ch / 2f + text.textSize / 3f, text)
        }
        if (!isEnded) postInvalidateOnAnimation()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_DOWN || isEnded || busy) return true
        val rows = cards.size / cols
        val col = (event.x / (width / cols.toFloat())).toInt().coerceIn(0, cols - 1)
        val row = ((event.y - dp(12f)) / ((height - dp(12f)) / rows)).toInt().coerceIn(0, rows - 1)
        val i = row * cols + col
        if (open[i] || matched[i]) return true
        open[i] = true
        if (first < 0) {
            first = i
        } else if (cards[first] == cards[i]) {
            matched[first] = true
            matched[i] = true
            score += 10
            first = -1
            if (matched.all { it }) endGame()
        } else {
            val a = first
            first = -1
            busy = true
            mainHandler.postDelayed({ open[a] = false; open[i] = false; busy = false; invalidate() }, 700L)
        }
        invalidate()
        return true
    }
}

/** The snake: tap beside its head to turn, eat and don't bite yourself. */
@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
class SnakeGameView(context: Context, onGameOver: (Int) -> Unit) : ArcadeGameView(context, onGameOver) {
    private val n = 14
    private val body = ArrayDeque(listOf(7 * n + 5, 7 * n + 4, 7 * n + 3))
    private var dx = 1
    private var dy = 0
    private var food = 3 * n + 10
    private var turned = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val step = object : Runnable {
        override fun run() {
            move()
            if (!isEnded) mainHandler.postDelayed(this, 180L)
        }
    }

    init { mainHandler.postDelayed(step, 400L) }

    private fun move() {
        turned = false
        val head = body.first()
        val x = head % n + dx
        val y = head / n + dy
        val next = y * n + x
        if (x !in 0 until n || y !in 0 until n || next in body) {
            endGame()
            return
        }
        body.addFirst(next)
        if (next == food) {
            score += 1
            food = (0 until n * n).filterNot { it in body }.random()
        } else {
            body.removeLast()
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cell = minOf(width, height) / n.toFloat()
        val ox = (width - cell * n) / 2f
        val oy = (height - cell * n) / 2f
        paint.color = TRACK
        roundRect(canvas, paint, ox, oy, cell * n, cell * n, dp(8f))
        paint.color = RED
        canvas.drawCircle(ox + (food % n + 0.5f) * cell, oy + (food / n + 0.5f) * cell, cell * 0.4f, paint)
        paint.color = GREEN
        body.forEach { roundRect(canvas, paint, ox + (it % n) * cell + 1f, oy + (it / n) * cell + 1f, cell - 2f, cell - 2f, cell / 4f) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_DOWN || isEnded || turned) return true
        turned = true
        val cell = minOf(width, height) / n.toFloat()
        val head = body.first()
        val hx = (width - cell * n) / 2f + (head % n + 0.5f) * cell
        val hy = (height - cell * n) / 2f + (head / n + 0.5f) * cell
        if (dx != 0) { dy = if (event.y < hy) -1 else 1; dx = 0 } else { dx = if (event.x < hx) -1 else 1; dy = 0 }
        return true
    }
}
