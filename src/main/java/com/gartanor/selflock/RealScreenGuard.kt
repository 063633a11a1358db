package com.gartanor.selflock

import android.accessibilityservice.AccessibilityService
import android.util.Log
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import com.gartanor.service.BlockLists
import com.gartanor.service.InterventionState
import com.gartanor.service.OverlayService
import com.gartanor.util.Diag

/**
 * Guardián de ajustes.
 *
 * Mientras el bloqueo está armado (o el endurecimiento está activo), escanea el
 * árbol de nodos a/11y de cada ventana y, ante un ajuste peligroso, vuelve atrás,
 * va al inicio y, con el bloqueo vigente, lanza el arcade.
 */
class RealScreenGuard : ScreenGuard {

    /** Espejo del estado del bloqueo. */
    @Volatile var armed: Boolean = false
    @Volatile var unlockAt: Long = 0L
    @Volatile var releaseGranted: Boolean = false

    @Volatile private var lastActionAt: Long = 0L
    @Volatile private var lastScanAt: Long = 0L

    /**
     * Bloqueo vigente: armado, sin liberación concedida, con la activación
     * satisfecha y la configuración terminada.
     */
    private fun locked(): Boolean =
        armed && !releaseGranted && SelfLock.activationSatisfied && SelfLock.setupDone

    /** La Accesibilidad se conectó: deja pasar las pantallas propias por una ventana corta. */
    override fun onAccessibilityConnected() {
        allowSelfSentScreen(RECONNECT_WINDOW_MS)
    }

    /** El usuario entra a los ajustes propios: deja pasar las pantallas durante una ventana. */
    override fun onOwnSettingsFlow() = allowSelfSentScreen()

    override fun onEvent(service: AccessibilityService, event: AccessibilityEvent) {
        // El endurecimiento también activa el guardián, aunque el bloqueo no esté armado.
        val trayArmed = InterventionState.isHardening() &&
            SelfLock.activationSatisfied &&
            SelfLock.setupDone
        if (!locked() && !trayArmed) return
        val now = System.currentTimeMillis()
        if (now - lastActionAt < ACTION_DEBOUNCE_MS) return
        // Techo de escaneo: muchos eventos a/11y seguidos no merecen otras tantas
        // pasadas del árbol; el siguiente evento lo cubre.
        if (now - lastScanAt < SCAN_THROTTLE_MS) return
        lastScanAt = now
        if (!dangerPresent(service)) return
        lastActionAt = now
        Diag.log(
            "GUARD",
            "evento" to "rebote",
            "pkg" to (service.rootInActiveWindow?.packageName ?: "-")
        )

        service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK)
        service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_HOME)

        // El arcade solo con el bloqueo vigente, no con el endurecimiento solo.
        if (locked()) launchArcade(service)
    }

    /**
     * Peligro visible en la ventana activa o en cualquier otra ventana alcanzable.
     * Nuestra propia app nunca cuenta como peligrosa.
     */
    private fun dangerPresent(service: AccessibilityService): Boolean {
        val self = service.packageName?.toString()
        service.rootInActiveWindow?.let {
            if (windowIsDangerous(it, self)) return true
        }
        // Algunas superficies no entregan su árbol por rootInActiveWindow: se
        // recorren todas las ventanas.
        runCatching {
            for (window in service.windows) {
                val root = window.root ?: continue
                if (windowIsDangerous(root, self)) return true
            }
        }
        return false
    }

    /**
     * Una ventana es culpable si no es nuestra ni de una app neutra y el detector
     * encuentra una regla peligrosa en su árbol.
     */
    private fun windowIsDangerous(root: AccessibilityNodeInfo, self: String?): Boolean {
        val pkg = root.packageName?.toString() ?: return false
        if (pkg == self) return false
        if (pkg in NEUTRAL_PACKAGES) return false
        val selfSent = System.currentTimeMillis() < selfSentUntil
        val adminEnroll = System.currentTimeMillis() < adminEnrollUntil
        val node = buildTree(root)
        if (!SelfLockDetector.isDangerous(node, selfSent, adminEnroll)) return false
        Log.i(TAG, "peligro en pkg=$pkg regla=${SelfLockDetector.lastRule} selfSent=$selfSent texto=\"${screenSample(node)}\"")
        return true
    }

    /** Muestra acotada del copy visible para diagnóstico. */
    private fun screenSample(root: GuardNode): String {
        val out = StringBuilder()
        val queue = ArrayDeque<GuardNode>().apply { addLast(root) }
        while (queue.isNotEmpty() && out.length < SAMPLE_LEN) {
            val n = queue.removeLast()
            if (n.text.isNotBlank()) out.append(n.text.trim()).append(" | ")
            n.children.forEach { queue.addLast(it) }
        }
        return out.take(SAMPLE_LEN).toString()
    }

    /** Réplica en memoria del árbol, acotada a 1500 nodos recorridos. */
    private fun buildTree(root: AccessibilityNodeInfo): GuardNode {
        val rootNode = GuardNode(nodeText(root))
        val stack = ArrayDeque<Pair<AccessibilityNodeInfo, GuardNode>>()
        stack.addLast(root to rootNode)
        var budget = 1500
        while (stack.isNotEmpty() && budget-- > 0) {
            val (info, node) = stack.removeFirst()
            for (i in 0 until info.childCount) {
                val child = info.getChild(i) ?: continue
                val mapped = GuardNode(nodeText(child))
                node.add(mapped)
                stack.addLast(child to mapped)
            }
        }
        return rootNode
    }

    private fun nodeText(node: AccessibilityNodeInfo): String {
        val sb = StringBuilder()
        node.text?.let { if (it.isNotBlank()) sb.append(it).append(' ') }
        node.contentDescription?.let { if (it.isNotBlank()) sb.append(it).append(' ') }
        return sb.toString().lowercase()
    }

    private fun launchArcade(service: AccessibilityService) {
        runCatching { service.startService(OverlayService.intent(service, null, "selflock")) }
    }

    companion object {
        private const val TAG = "SelfLockGuard"

        private const val SELF_SENT_WINDOW_MS = 60_000L

        /** Ventana corta tras conectarse la Accesibilidad. */
        private const val RECONNECT_WINDOW_MS = 10_000L

        /** Ventana para el diálogo de enrolar el Administrador. */
        private const val ADMIN_ENROLL_WINDOW_MS = 60_000L
        private const val ACTION_DEBOUNCE_MS = 250L

        /** Intervalo mínimo entre dos pasadas del guardián. */
        private const val SCAN_THROTTLE_MS = 150L

        /** Largo de la muestra de copy que acompaña un "rebote" en el diagnóstico. */
        private const val SAMPLE_LEN = 300

        @Volatile private var selfSentUntil: Long = 0L
        /** Fin de la ventana de "enrolando". */
        @Volatile private var adminEnrollUntil: Long = 0L

        fun allowSelfSentScreen(durationMs: Long = SELF_SENT_WINDOW_MS) {
            selfSentUntil = System.currentTimeMillis() + durationMs
        }

        /** Enrolar: abre la ventana de enrolado y, si hace falta, alarga la de pantallas propias. */
        fun allowAdminEnrollment() {
            val deadline = System.currentTimeMillis() + ADMIN_ENROLL_WINDOW_MS
            // Nunca acorta una ventana de pantallas propias más larga.
            selfSentUntil = maxOf(selfSentUntil, deadline)
            adminEnrollUntil = deadline
        }

        /** Paquetes cuyas ventanas se ignoran enteras, más los navegadores soportados. */
        private val NEUTRAL_PACKAGES = setOf(
            "com.android.systemui",   // barra de estado

            // ── IAs ──
            "com.anthropic.claude",
            "com.openai.chatgpt",
            "com.google.android.apps.bard",  // Gemini
            "com.microsoft.copilot",
            "ai.perplexity.app.android",

            // ── Mensajería y correo ──
            "com.whatsapp",               // WhatsApp
            "com.whatsapp.w4b",           // WhatsApp Business
            "org.telegram.messenger",     // Telegram
            "org.thoughtcrime.securesms", // Signal
            "com.facebook.orca",          // Messenger
            "com.discord",
            "com.slack",
            "com.google.android.apps.messaging", // Google Messages
            "com.samsung.android.messaging",
            "com.viber.voip",
            "jp.naver.line.android",      // LINE
            "com.skype.raider",

            "com.google.android.gm",      // Gmail
            "com.microsoft.office.outlook",
            "com.google.android.apps.docs", // Drive

            // ── Archivos ──
            "com.google.android.documentsui", "com.sec.android.app.myfiles",
            "com.android.documentsui"
        ) + BlockLists.SUPPORTED_BROWSERS
    }
}
