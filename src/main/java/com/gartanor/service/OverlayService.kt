package com.gartanor.service

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.IBinder
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.gartanor.R
import com.gartanor.data.local.CopingPreferences
import com.gartanor.data.local.GamePreferences
import com.gartanor.data.local.PlanPreferences
import com.gartanor.data.local.ProsContrasPreferences
import com.gartanor.data.local.ProtectionPreferences
import com.gartanor.data.local.SelfLockPreferences
import com.gartanor.data.local.WhyPreferences
import com.gartanor.domain.model.InterventionLog
import com.gartanor.domain.repository.UserRepository
import com.gartanor.util.Diag
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * La cortina de intervención: puerta de respiración, pausa, emoción → opciones de afrontamiento,
 * comprobación y cierre con registro. Escalada o con el autobloqueo armado: centro de juegos.
 * Se pinta dentro del servicio de Accesibilidad si está conectado (ver [A11yOverlayHost]),
 * si no en una ventana propia (permiso de superposición).
 */
@AndroidEntryPoint
class OverlayService : Hilt_OverlayService() {

    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var copingPreferences: CopingPreferences
    @Inject lateinit var whyPreferences: WhyPreferences
    @Inject lateinit var planPreferences: PlanPreferences
    @Inject lateinit var prosContrasPreferences: ProsContrasPreferences
    @Inject lateinit var gamePreferences: GamePreferences
    @Inject lateinit var protectionPreferences: ProtectionPreferences
    @Inject lateinit var selfLockPreferences: SelfLockPreferences

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var stepJob: Job? = null
    private var closeJob: Job? = null
    private val hostListener: () -> Unit = { scope.launch(block = RehostAction(this)) }

    private var root: View? = null
    private var host: WindowManager? = null
    private lateinit var title: TextView
    private lateinit var subtitle: TextView
    private lateinit var footer: TextView
    private lateinit var close: TextView
    private lateinit var container: ViewGroup
    private val medium by lazy { runCatching { ResourcesCompat.getFont(this, R.font.inter_medium) }.getOrNull() }

    private var pkg: String? = null
    private var reason = "panic"
    private var escalated = false
    private var locked = false
    private var emotion: EmotionDef? = null
    private val shown = LinkedHashSet<String>()
    private val tried = mutableSetOf<String>()
    private var chosen: String? = null
    private var felt: String? = null
    private var completed = false
    private var finished = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        A11yOverlayHost.addListener(hostListener)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (root != null) return START_NOT_STICKY
        pkg = intent?.getStringExtra(EXTRA_PKG)
        reason = intent?.getStringExtra(EXTRA_REASON) ?: "panic"
        locked = selfLockPreferences.blockingLocked()
        escalated = intent?.getBooleanExtra(EXTRA_ARCADE, false) == true || locked
        val view = LayoutInflater.from(this).inflate(R.layout.overlay_intervention, null)
        title = view.findViewById(R.id.tv_title)
        subtitle = view.findViewById(R.id.tv_subtitle)
        footer = view.findViewById(R.id.tv_footer)
        close = view.findViewById(R.id.btn_close)
        container = view.findViewById(R.id.step_container)
        root = view
        if (!attach()) {
            root = null
            stopSelf()
            return START_NOT_STICKY
        }
        InterventionState.overlayShowing = true
        InterventionState.hardening = escalated
        Diag.log("PAUSA", "motivo" to reason, "pkg" to pkg, "escalada" to escalated)
        footer.text = s(contextRes(), appLabel() ?: "")
        close.visibility = View.GONE
        showBreathGate()
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        A11yOverlayHost.removeListener(hostListener)
        closeOverlay()
        scope.cancel()
        super.onDestroy()
    }

    // ── hosting ──────────────────────────────────────────────────────────

    private fun attach(): Boolean {
        val view = root ?: return false
        val a11y = A11yOverlayHost.windowManager()
        if (a11y == null && !Settings.canDrawOverlays(this)) return false
        val wm = a11y ?: getSystemService(WINDOW_SERVICE) as WindowManager
        val type = if (a11y != null) WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
        else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        val params = WindowManager.LayoutParams(
            MATCH_PARENT, MATCH_PARENT, type,
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT,
        )
        return runCatching { wm.addView(view, params) }.onSuccess { host = wm }.isSuccess
    }

    private fun detach() {
        val view = root ?: return
        runCatching { host?.removeViewImmediate(view) }
        host = null
    }

    /** The accessibility host came or went: paint the overlay again where it can be. */
    internal fun rehost() {
        if (root == null || finished) return
        detach()
        if (!attach()) finishAndLog()
    }

    private fun closeOverlay() {
        stepJob?.cancel()
        detach()
        root = null
        InterventionState.overlayShowing = false
        InterventionState.hardening = false
    }

    // ── helpers the steps share ──────────────────────────────────────────

    internal fun s(@StringRes id: Int, vararg args: Any): String =
        if (args.isEmpty()) getString(id) else getString(id, *args)

    internal fun animateScale(v: View, scale: Float, seconds: Int) {
        v.animate().scaleX(scale).scaleY(scale).setDuration(seconds * 1000L).start()
    }

    internal fun surfPhaseRes(progress: Float): Int = when {
        progress < 0.25f -> R.string.surf_phase_rising
        progress < 0.45f -> R.string.surf_phase_climbing
        progress < 0.60f -> R.string.surf_phase_peak
        progress < 0.80f -> R.string.surf_phase_falling
        else -> R.string.surf_phase_smaller
    }

    private fun contextRes(): Int = when (reason) {
        "site" -> R.string.overlay_ctx_site
        "keyword" -> R.string.overlay_ctx_keyword
        "app" -> R.string.overlay_ctx_app
        "selflock" -> R.string.overlay_ctx_selflock
        "admin_off" -> R.string.overlay_ctx_admin_off
        "guard_off" -> R.string.overlay_ctx_guard_off
        "usage_off" -> R.string.overlay_ctx_usage_off
        "overlay_off" -> R.string.overlay_ctx_overlay_off
        else -> R.string.overlay_ctx_panic
    }

    private fun appLabel(): String? = pkg?.let { p ->
        runCatching { packageManager.getApplicationLabel(packageManager.getApplicationInfo(p, 0)).toString() }
            .getOrDefault(p)
    }

    private fun dp(v: Int): Int = (v * resources.displayMetrics.density).toInt()

    private fun lp(topDp: Int = 12) = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply { topMargin = dp(topDp) }

    private fun green(): Int = getColor(R.color.green)

    private fun text(value: CharSequence, sp: Float = 16f, color: Int = TEXT, bold: Boolean = false) =
        TextView(this).apply {
            text = value
            textSize = sp
            gravity = Gravity.CENTER
            setTextColor(color)
            if (bold) typeface = medium
            layoutParams = lp()
        }

    private fun button(label: CharSequence, primary: Boolean = true, onClick: () -> Unit) =
        Button(this).apply {
            text = label
            isAllCaps = false
            textSize = 16f
            typeface = medium
            setTextColor(if (primary) getColor(R.color.background) else TEXT)
            setBackgroundResource(if (primary) R.drawable.btn_primary_bg else R.drawable.btn_secondary_bg)
            setOnClickListener { onClick() }
            layoutParams = lp()
        }

    private fun circle(sizeDp: Int = 160, scale: Float = 1f) = View(this).apply {
        setBackgroundResource(R.drawable.breath_circle_bg)
        scaleX = scale
        scaleY = scale
        layoutParams = LinearLayout.LayoutParams(dp(sizeDp), dp(sizeDp)).apply {
            topMargin = dp(20)
            bottomMargin = dp(12)
        }
    }

    private fun tryAnother(e: EmotionDef) =
        button(s(R.string.overlay_action_try_another), primary = false) { showOptionsStep(e) }

    /** Starts a step: the previous step's work stops, its views go. */
    private fun step(titleText: CharSequence, subtitleText: CharSequence?, vararg views: View): LinearLayout {
        stepJob?.cancel()
        stepJob = null
        title.text = titleText
        subtitle.text = subtitleText ?: ""
        subtitle.visibility = if (subtitleText.isNullOrEmpty()) View.GONE else View.VISIBLE
        container.removeAllViews()
        val col = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        views.forEach { col.addView(it) }
        container.addView(col, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        return col
    }

    private fun launchStep(vararg blocks: suspend (CoroutineScope) -> Unit) {
        stepJob = scope.launch { blocks.forEach { launch(block = it) } }
    }

    // ── steps ────────────────────────────────────────────────────────────

    private fun showBreathGate() {
        val circle = circle()
        val countdown = text(s(R.string.overlay_gate_wait, 10), 15f, SECONDARY)
        step(s(R.string.overlay_breath_follow), null, circle, countdown)
        launchStep(BreathGateCirclePulse(circle), BreathGateCountdown(countdown, this))
    }

    internal fun proceedAfterGate() {
        close.visibility = View.VISIBLE
        if (escalated) {
            showGameHubStep()
        } else {
            close.text = s(R.string.action_close_return)
            close.setOnClickListener { finishAndLog() }
            showIntroStep()
        }
    }

    private fun showIntroStep() {
        val circle = circle(120)
        val hint = text(s(R.string.overlay_pause_hint), 14f, SECONDARY)
        val next = button(s(R.string.action_continue)) { showChooserStep() }.apply { visibility = View.GONE }
        val col = step(s(R.string.overlay_pause_title), s(R.string.overlay_pause_body), circle)
        whyPreferences.blockingReasons().randomOrNull()?.let {
            col.addView(text("${s(R.string.overlay_why_prefix)} $it", 15f))
        }
        planPreferences.blockingPlans().randomOrNull()?.let {
            col.addView(text("${s(R.string.overlay_plan_prefix)} $it", 15f))
        }
        val (pros, cons) = prosContrasPreferences.blockingProsCons()
        if (pros.isNotEmpty()) col.addView(text("${s(R.string.overlay_pros_label)}\n${pros.joinToString(" · ")}", 14f, SECONDARY))
        if (cons.isNotEmpty()) col.addView(text("${s(R.string.overlay_cons_label)}\n${cons.joinToString(" · ")}", 14f, SECONDARY))
        col.addView(hint)
        col.addView(next)
        if (reason == "site" || reason == "keyword") {
            col.addView(button(s(R.string.overlay_false_positive_close), primary = false) { falsePositiveClose() })
        }
        launchStep(IntroCirclePulse(circle), IntroContinueReveal(hint, next))
    }

    /** "No era eso": exime la firma bloqueada y cierra. */
    private fun falsePositiveClose() {
        val signature = InterventionState.lastSignature
        InterventionState.bypass(signature, FALSE_POSITIVE_BYPASS_MS)
        Diag.log("NO-ERA-ESO", "firma" to Diag.snippet(signature, 120))
        finishAndLog()
    }

    private fun showChooserStep() {
        step(
            s(R.string.overlay_chooser_title), s(R.string.overlay_chooser_subtitle),
            button(s(R.string.overlay_chooser_emotions)) { showEmotionStep() },
            button(s(R.string.overlay_chooser_game), primary = false) { showGameHubStep() },
        )
    }

    private fun showEmotionStep() {
        val col = step(s(R.string.overlay_emotion_title), s(R.string.overlay_emotion_subtitle))
        CopingCatalog.emotions.chunked(2).forEach { pair ->
            val row = LinearLayout(this).apply { layoutParams = lp(8) }
            pair.forEach { e ->
                row.addView(TextView(this).apply {
                    text = "${e.emoji}  ${s(e.labelRes)}"
                    textSize = 15f
                    gravity = Gravity.CENTER
                    setTextColor(TEXT)
                    setBackgroundResource(R.drawable.chip_emotion_bg)
                    setPadding(dp(10), dp(12), dp(10), dp(12))
                    setOnClickListener { showOptionsStep(e) }
                }, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f).apply {
                    marginStart = dp(4)
                    marginEnd = dp(4)
                })
            }
            col.addView(row)
        }
    }

    /** Acknowledges the emotion, then the best option for the user and the alternatives. */
    private fun showOptionsStep(e: EmotionDef) {
        emotion = e
        val icon = text(e.emoji, 32f).apply {
            setBackgroundResource(R.drawable.icon_circle_bg)
            layoutParams = LinearLayout.LayoutParams(dp(72), dp(72)).apply { topMargin = dp(8) }
        }
        val col = step(s(e.ackRes), null, icon)
        stepJob = scope.launch {
            val bestId = runCatching { userRepository.getInterventionPreferences()[e.id] }.getOrNull()
            val fresh = e.options.filter { it.id !in tried }.ifEmpty { e.options }
            val best = fresh.find { it.id == bestId } ?: fresh.first()
            shown += fresh.map { it.id }
            col.addView(text(s(R.string.overlay_best_for_you), 13f, green()))
            col.addView(text(s(best.titleRes), 20f, bold = true))
            col.addView(text(s(best.bodyRes), 15f, SECONDARY))
            col.addView(button(s(actionRes(best))) { startOption(e, best) })
            val alts = fresh - best
            if (alts.isNotEmpty()) {
                col.addView(text(s(R.string.overlay_alts_title), 16f, bold = true).apply { layoutParams = lp(28) })
                col.addView(text(s(R.string.overlay_alts_subtitle), 14f, SECONDARY))
                alts.forEach { o -> col.addView(button(s(o.titleRes), primary = false) { startOption(e, o) }) }
            }
        }
    }

    private fun actionRes(o: CopingOption): Int = when (o.type) {
        CopingType.BREATHING -> R.string.overlay_action_breathe
        CopingType.SURF -> R.string.surf_action
        CopingType.TIP -> R.string.tip_action
        CopingType.DELAY -> R.string.delay_action
        CopingType.HORMESIS -> R.string.hormesis_action
        CopingType.QUESTIONS -> R.string.questions_action
        CopingType.VIDEO -> R.string.overlay_action_open_video
        CopingType.GAME -> R.string.game_action
        else -> R.string.action_continue
    }

    private fun startOption(e: EmotionDef, o: CopingOption) {
        chosen = o.id
        tried += o.id
        when (o.type) {
            CopingType.BREATHING -> startBreathing(e, o)
            CopingType.SURF -> startSurf(e, o)
            CopingType.TIP -> tipCold(e)
            CopingType.DELAY -> startDelay(e, o)
            CopingType.HORMESIS -> showHormesisStep(e, o)
            CopingType.STOP -> showCardsStep(e, o, STOP_CARDS, R.string.stop_action)
            CopingType.SOOTHE -> showCardsStep(e, o, SOOTHE_CARDS, R.string.soothe_action)
            CopingType.QUESTIONS -> showQuestion(e, 0)
            CopingType.VIDEO -> openVideo(o)
            CopingType.GAME -> showGameStep(o)
            else -> showTextCard(e, o)
        }
    }

    private fun startBreathing(e: EmotionDef, o: CopingOption) {
        val circle = circle(scale = 0.6f)
        val phase = text(s(R.string.overlay_breath_get_ready), 20f, green(), bold = true)
        step(s(o.titleRes), s(o.bodyRes), circle, phase, tryAnother(e))
        val breathing = BreathingExercise(phase, this, circle, o.breath ?: Breath(4, 4, 6), e)
        launchStep({ delay(2000L); breathing(it) })
    }

    private fun startSurf(e: EmotionDef, o: CopingOption) {
        val surf = SurfView(this).apply { layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, dp(180)).apply { topMargin = dp(16) } }
        val phase = text("", 20f, green(), bold = true)
        val hint = text(s(R.string.surf_hint), 14f, SECONDARY)
        step(s(o.titleRes), s(o.bodyRes), surf, phase, hint,
            button(s(R.string.surf_passed), primary = false) { showCheckStep(e) }, tryAnother(e))
        launchStep(SurfWaveProgress(surf, this, phase, hint, e))
    }

    private fun tipCold(e: EmotionDef) {
        val timer = text("0:30", 40f, green(), bold = true)
        step(s(R.string.tip_title), null,
            text(s(R.string.tip_step1), 15f, SECONDARY), text(s(R.string.tip_step2), 15f, SECONDARY),
            text(s(R.string.tip_cold_title), 18f, bold = true).apply { layoutParams = lp(24) },
            text(s(R.string.tip_cold_body), 15f), timer, text(s(R.string.tip_caution), 13f, SECONDARY),
            button(s(R.string.tip_next_breath)) { tipBreath(e) }, tryAnother(e))
        launchStep(TipColdCountdown(timer, this))
    }

    private fun tipBreath(e: EmotionDef) {
        val circle = circle(scale = 0.6f)
        val phase = text("", 20f, green(), bold = true)
        step(s(R.string.tip_breath_title), s(R.string.tip_breath_hint), circle, phase)
        launchStep(TipBreathExercise(phase, this, circle, Breath(4, 0, 6), e))
    }

    private fun startDelay(e: EmotionDef, o: CopingOption) {
        val timer = text("5:00", 44f, green(), bold = true)
        step(s(R.string.delay_title), s(R.string.delay_body), timer,
            text(s(R.string.delay_mantra), 15f, SECONDARY), tryAnother(e))
        launchStep(DelayCountdown(timer, this, e, o))
    }

    internal fun showDelayDone(emotion: EmotionDef, option: CopingOption) {
        step(s(R.string.delay_done_title), s(R.string.delay_done_body),
            button(s(R.string.delay_passed)) { showCheckStep(emotion) },
            button(s(R.string.delay_again), primary = false) { startDelay(emotion, option) })
    }

    private fun showHormesisStep(e: EmotionDef, o: CopingOption) {
        val col = step(s(o.titleRes), s(R.string.hormesis_pick))
        listOf(R.string.hormesis_cold, R.string.hormesis_pushups, R.string.hormesis_tidy).forEach { res ->
            col.addView(button(s(res), primary = false) { hormesisDo(e, s(res)) })
        }
        col.addView(tryAnother(e))
    }

    private fun hormesisDo(e: EmotionDef, choice: String) {
        val timer = text("1:00", 44f, green(), bold = true)
        step(choice, s(R.string.hormesis_do_body), timer, button(s(R.string.hormesis_done)) { showCheckStep(e) })
        launchStep(HormesisCountdown(timer, this))
    }

    /** STOP skill and the five senses: one card per (title, body). */
    private fun showCardsStep(e: EmotionDef, o: CopingOption, cards: List<Pair<Int, Int>>, @StringRes done: Int) {
        val col = step(s(o.titleRes), s(o.bodyRes))
        cards.forEach { (t, b) ->
            col.addView(text(s(t), 17f, green(), bold = true).apply { layoutParams = lp(20) })
            col.addView(text(s(b), 15f))
        }
        col.addView(button(s(done)) { showCheckStep(e) })
        col.addView(tryAnother(e))
    }

    private fun showQuestion(e: EmotionDef, index: Int) {
        step(s(R.string.coping_questions_title), s(R.string.urge_q_hint),
            text(s(URGE_QUESTIONS[index]), 22f, bold = true).apply { layoutParams = lp(32) },
            button(s(R.string.urge_q_next)) {
                if (index + 1 < URGE_QUESTIONS.size) showQuestion(e, index + 1) else showCheckStep(e)
            },
            tryAnother(e))
    }

    private fun openVideo(o: CopingOption) {
        runCatching {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(s(o.urlRes))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        finishAndLog()
    }

    /** REFRAME, MOVE, CONNECT, ACTIVITY: the option's text and "done". */
    private fun showTextCard(e: EmotionDef, o: CopingOption) {
        val done = if (o.type == CopingType.REFRAME) R.string.overlay_action_understood else R.string.overlay_action_did_it
        step(s(o.titleRes), null, text(s(o.bodyRes), 17f).apply { layoutParams = lp(24) },
            button(s(done)) { showCheckStep(e) }, tryAnother(e))
    }

    internal fun showCheckStep(emotion: EmotionDef?) {
        step(s(R.string.overlay_check_title), s(R.string.overlay_check_subtitle),
            button(s(R.string.overlay_check_passed)) { felt = FELT_PASSED; showDoneStep() },
            button(s(R.string.overlay_check_partial), primary = false) { felt = FELT_PARTIAL; showDoneStep() },
            button(s(R.string.overlay_check_still), primary = false) { felt = FELT_STILL; showStillStep(emotion) })
    }

    private fun showStillStep(emotion: EmotionDef?) {
        step(s(R.string.overlay_still_title), s(R.string.overlay_still_body),
            button(s(R.string.overlay_still_action)) { if (emotion != null) showOptionsStep(emotion) else showEmotionStep() })
    }

    private fun showDoneStep() {
        completed = true
        val win = felt == FELT_PASSED
        step(s(if (win) R.string.overlay_done_win_title else R.string.overlay_done_ok_title),
            s(if (win) R.string.overlay_done_win_body else R.string.overlay_done_ok_body),
            button(s(R.string.action_done)) { finishAndLog() })
        footer.text = s(R.string.overlay_done_footer)
    }

    // ── game hub ─────────────────────────────────────────────────────────

    internal fun showGameHubStep() {
        val col = step(s(R.string.game_hub_title), s(R.string.game_hub_body))
        val lastGame = gamePreferences.blockingLastGame()
        hubGames().sortedByDescending { it.id == lastGame }.forEach { g ->
            val (last, best) = gamePreferences.blockingScores(g.id)
            val label = if (best > 0) "${s(g.titleRes)}\n${s(R.string.game_last_best, last, best)}" else s(g.titleRes)
            col.addView(button(label) { showGameStep(g) })
        }
        if (!escalated) col.addView(button(s(R.string.game_hub_other), primary = false) { showEmotionStep() })
        val p = pkg
        if (p != null && p !in BlockLists.SUPPORTED_BROWSERS) {
            col.addView(button(s(R.string.overlay_block_app), primary = false) {
                scope.launch(block = BlockAppAction(p, this, appLabel() ?: p))
            })
        }
        if (escalated && closeJob == null) {
            close.isEnabled = false
            close.alpha = 0.4f
            closeJob = scope.launch(block = GameHubCloseCountdown(close, this))
        }
    }

    private fun hubGames(): List<CopingOption> =
        CopingCatalog.emotions.flatMap { it.options }.filter { it.type == CopingType.GAME }.distinctBy { it.id } +
            listOf(GAME_MEMORY, GAME_SNAKE)

    private fun showGameStep(game: CopingOption) {
        chosen = game.id
        val points = text(s(R.string.game_points, 0), 15f, green())
        val lives = text("", 14f, SECONDARY)
        val view = arcadeGameView(this, game.id) { score ->
            scope.launch { showGameOverStep(game, score, gamePreferences.recordScore(game.id, score)) }
        }
        view.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, dp(380)).apply { topMargin = dp(8) }
        view.onScoreChanged = { points.text = s(R.string.game_points, it) }
        view.onLivesChanged = { lives.text = "♥".repeat(it) }
        view.setOnTouchListener { v, _ -> v.parent.requestDisallowInterceptTouchEvent(true); false }
        step(s(game.titleRes), GAME_HINTS[game.id]?.let { s(it) }, points, lives, view,
            button(s(R.string.game_another), primary = false) { showGameHubStep() })
    }

    private fun showGameOverStep(game: CopingOption, score: Int, record: Boolean) {
        val best = gamePreferences.blockingScores(game.id).second
        step(s(R.string.game_over_title), s(R.string.game_points, score),
            text(if (record) s(R.string.game_over_record) else "${s(R.string.game_best_label)}: $best", 16f, green()),
            button(s(R.string.game_play_again)) { showGameStep(game) },
            button(s(R.string.game_another), primary = false) { showGameHubStep() },
            button(s(R.string.game_im_better), primary = false) { showCheckStep(emotion) })
    }

    internal fun showAppBlockedStep(label: String) {
        val body = if (locked) R.string.overlay_block_app_done_body_locked else R.string.overlay_block_app_done_body
        step(s(R.string.overlay_block_app_done_title), s(body, label),
            button(s(R.string.overlay_action_understood)) { finishAndLog() })
    }

    // ── end ──────────────────────────────────────────────────────────────

    /** Records the intervention (emotion, options, how it felt, when) and closes the overlay. */
    internal fun finishAndLog() {
        if (finished) return
        finished = true
        val now = LocalDateTime.now()
        val log = InterventionLog(
            packageName = pkg,
            reason = reason,
            emotion = emotion?.id,
            copingShown = shown.joinToString(",").ifEmpty { null },
            copingChosen = chosen,
            feltAfter = felt,
            localHour = now.hour,
            dayOfWeek = now.dayOfWeek.value,
            continued = !completed,
        )
        CoroutineScope(Dispatchers.IO).launch { runCatching { userRepository.recordIntervention(log) } }
        Diag.log("PAUSA-FIN", "motivo" to reason, "emocion" to log.emotion, "eleccion" to chosen, "sensacion" to felt)
        closeOverlay()
        stopSelf()
    }

    companion object {
        private const val EXTRA_PKG = "pkg"
        private const val EXTRA_REASON = "reason"
        private const val EXTRA_ARCADE = "arcade"
        private const val FALSE_POSITIVE_BYPASS_MS = 30 * 60_000L

        private const val FELT_PASSED = "passed"
        private const val FELT_PARTIAL = "partial"
        private const val FELT_STILL = "still"

        private const val TEXT = 0xFFF4F7FA.toInt()
        private const val SECONDARY = 0x99FFFFFF.toInt()

        private val STOP_CARDS = listOf(
            R.string.stop_s_title to R.string.stop_s_body,
            R.string.stop_t_title to R.string.stop_t_body,
            R.string.stop_o_title to R.string.stop_o_body,
            R.string.stop_p_title to R.string.stop_p_body,
        )
        private val SOOTHE_CARDS = listOf(
            R.string.soothe_sight_title to R.string.soothe_sight_body,
            R.string.soothe_hearing_title to R.string.soothe_hearing_body,
            R.string.soothe_smell_title to R.string.soothe_smell_body,
            R.string.soothe_taste_title to R.string.soothe_taste_body,
            R.string.soothe_touch_title to R.string.soothe_touch_body,
        )
        private val URGE_QUESTIONS = listOf(
            R.string.urge_q1, R.string.urge_q2, R.string.urge_q3,
            R.string.urge_q4, R.string.urge_q5, R.string.urge_q6,
        )
        private val GAME_HINTS = mapOf(
            "game_fit" to R.string.game_fit_hint,
            "game_trace" to R.string.game_trace_hint,
            "game_order" to R.string.game_order_hint,
            "game_simon" to R.string.game_simon_hint,
            "game_gonogo" to R.string.game_gonogo_hint,
        )
        private val GAME_MEMORY = CopingOption("game_memory", CopingType.GAME, R.string.coping_game_memory_title, 0)
        private val GAME_SNAKE = CopingOption("game_snake", CopingType.GAME, R.string.coping_game_snake_title, 0)

        fun intent(context: Context, pkg: String?, reason: String, arcade: Boolean = false): Intent =
            Intent(context, OverlayService::class.java)
                .putExtra(EXTRA_PKG, pkg)
                .putExtra(EXTRA_REASON, reason)
                .putExtra(EXTRA_ARCADE, arcade)
    }
}
