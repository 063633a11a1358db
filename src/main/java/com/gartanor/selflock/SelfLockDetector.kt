package com.gartanor.selflock

/**
 * Detector de pantallas de ajustes que apagarían la protección de la app: su
 * servicio de Accesibilidad, la desactivación del Administrador, los permisos
 * de superposición y de acceso de uso, y forzar detención o desinstalar la app.
 *
 * Juzga el texto del árbol ([GuardNode], ya en minúsculas) con la redacción de
 * los ajustes en español e inglés. Una pantalla cuenta como "de la app" si
 * nombra alguno de sus tokens (paquete, nombre, etiquetas) y no es una lista
 * que nombra además otras apps.
 */
object SelfLockDetector {

    @Volatile private var tokens: List<String> = emptyList()
    @Volatile private var otherApps: Set<String> = emptySet()

    /** Regla que disparó el último positivo (diagnóstico). */
    @Volatile var lastRule: String? = null
        private set

    /** Nombres propios de la app: paquete, nombre, etiqueta del Administrador y de la Accesibilidad. */
    fun configure(tokens: List<String>) {
        this.tokens = tokens.map { it.trim().lowercase() }.filter { it.length >= 3 }.distinct()
    }

    /** Etiquetas de las otras apps lanzables (para reconocer listas de apps). */
    fun configureOtherApps(labels: List<String>) {
        val own = tokens.toSet()
        otherApps = labels.map { it.trim().lowercase() }.filter { it.isNotEmpty() && it !in own }.toSet()
    }

    /**
     * ¿El árbol muestra un ajuste peligroso? [selfSent]: la pantalla la abrió la
     * propia app (se dejan pasar las de permisos); [adminEnroll]: se está enrolando
     * el Administrador (se deja pasar su pantalla).
     */
    fun isDangerous(root: GuardNode, selfSent: Boolean, adminEnroll: Boolean): Boolean {
        val texts = collectTexts(root)
        val all = texts.joinToString(" | ")
        val rule = match(texts, all, selfSent, adminEnroll)
        lastRule = rule
        return rule != null
    }

    private fun match(texts: List<String>, all: String, selfSent: Boolean, adminEnroll: Boolean): String? {
        val own = tokens.filter { all.contains(it) }
        if (own.isEmpty()) return null
        // Una lista de apps (nombra otras apps además de la nuestra) no es peligrosa por sí sola.
        if (texts.count { it in otherApps } >= LIST_MIN_OTHER_APPS) return null

        // Pantalla del Administrador: mientras se enrola se deja pasar entera.
        if (ADMIN_WORDS.any { all.contains(it) }) {
            if (adminEnroll) return null
            if (DEACTIVATE_WORDS.any { all.contains(it) }) return "admin-desactivar"
        }
        if (FORCE_STOP_WORDS.any { all.contains(it) }) return "forzar-detencion"
        if (UNINSTALL_WORDS.any { all.contains(it) }) return "desinstalar"
        if (selfSent) return null
        if (own.any { t -> A11Y_TOGGLE_PREFIXES.any { all.contains(it + t) } || all.contains("$t shortcut") })
            return "accesibilidad"
        if (OVERLAY_WORDS.any { all.contains(it) }) return "superposicion"
        if (USAGE_WORDS.any { all.contains(it) }) return "acceso-de-uso"
        return null
    }

    private fun collectTexts(root: GuardNode): List<String> {
        val out = ArrayList<String>()
        val stack = ArrayDeque<GuardNode>().apply { addLast(root) }
        while (stack.isNotEmpty()) {
            val n = stack.removeLast()
            val t = n.text.trim().lowercase()
            if (t.isNotEmpty()) out.add(t)
            n.children.forEach { stack.addLast(it) }
        }
        return out
    }

    /** Cuántas otras apps nombradas hacen que la pantalla sea una lista. */
    private const val LIST_MIN_OTHER_APPS = 2

    private val ADMIN_WORDS = listOf(
        "administración del dispositivo", "administrador del dispositivo", "administradores de dispositivos",
        "device admin", "device administrator",
    )
    private val DEACTIVATE_WORDS = listOf("desactivar", "deactivate", "turn off", "remove")
    private val FORCE_STOP_WORDS = listOf("forzar detención", "forzar detencion", "forzar cierre", "forzar parada", "force stop")
    private val UNINSTALL_WORDS = listOf("desinstalar", "uninstall")
    private val A11Y_TOGGLE_PREFIXES = listOf(
        "usar ", "use ", "detener ", "stop ", "desactivar ", "turn off ", "acceso directo a ", "acceso directo de ",
    )
    private val OVERLAY_WORDS = listOf(
        "mostrar sobre otras apps", "mostrar sobre otras aplicaciones", "aparecer encima", "superponer",
        "display over other apps", "appear on top", "draw over other apps",
    )
    private val USAGE_WORDS = listOf(
        "acceso a datos de uso", "acceso al uso", "acceso de uso", "uso de apps",
        "usage access", "usage data access", "permit usage access",
    )
}
