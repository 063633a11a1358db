package com.gartanor.service

import android.accessibilityservice.AccessibilityService
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import android.os.SystemClock
import android.util.Log
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo
import com.gartanor.data.local.ProtectionPreferences
import com.gartanor.selflock.SelfLock
import com.gartanor.util.Diag
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Núcleo del bloqueo de contenido (Accesibilidad). Observa la pantalla y, si se
 * detecta contenido bloqueado, lanza [OverlayService] para interrumpir.
 */
@AndroidEntryPoint
class ContentBlockerAccessibilityService : Hilt_ContentBlockerAccessibilityService() {

    @Inject lateinit var prefs: ProtectionPreferences

    /**
     * Protection stays off until the first value from prefs.enabled arrives.
     */
    @Volatile internal var protectionEnabled = false
    @Volatile internal var blockContent = true
    @Volatile internal var blockKeywords = true
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // Anti-rebote.
    private var lastBlockedSignature: String? = null
    private var lastBlockedAtElapsed = 0L

    // Media-latch pegado al PAQUETE: último feed marcado como adulto y su hora.
    @Volatile private var lastAdultFeedPkg: String? = null
    @Volatile private var lastAdultFeedAtElapsed = 0L

    // Último paquete registrado en el diagnóstico (evita repetir la línea "APP").
    @Volatile private var lastLoggedPkg: String? = null

    // Throttle de lectura del árbol por eventos.
    private var lastScanElapsed = 0L

    // Navegador cuya ventana actual tiene nombre de clase de web app (ver
    // [trackWebAppWindow]).
    @Volatile private var webAppHostPkg: String? = null

    // Caché del juicio "las PWAs instaladas apuntan a sitios limpios" (ver
    // [webAppSitesAreClean]).
    @Volatile private var webAppSitesClean: Boolean? = null

    // Scope (dominio real) por paquete de WebAPK (ver [webApkSite]).
    private val webApkScopes = mutableMapOf<String, String?>()

    // Bucle de escaneo (ver [startScanLoop]).
    @Volatile private var scanJob: Job? = null

    override fun onServiceConnected() {
        super.onServiceConnected()
        SelfLock.accessibilityConnected = true
        // El host que pinta la cortina DENTRO del servicio (ver A11yOverlayHost).
        A11yOverlayHost.attach(this)
        Diag.log("A11Y", "evento" to "conectado")
        SelfLock.onAccessibilityConnected()
        scope.launch {
            prefs.enabled.collect(
                ProtectionEnabledCollector(this@ContentBlockerAccessibilityService))
        }
        scope.launch {
            prefs.blockAdultContent.collect(
                BlockContentCollector(this@ContentBlockerAccessibilityService))
        }
        scope.launch {
            prefs.blockKeywords.collect(
                BlockKeywordsCollector(this@ContentBlockerAccessibilityService))
        }
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        event ?: return
        // Va ANTES que todos los retornos: se ejecuta incluso con la protección apagada.
        SelfLock.onAccessibilityEvent(this, event)
        // Mientras la cortina cubre la pantalla, los paneles de sistema se colapsan.
        if (InterventionState.overlayShowing) collapseSystemPanels(event)
        // With the curtain showing, only panel collapsing runs; scanning stops here.
        if (!protectionEnabled || !blockContent || InterventionState.overlayShowing) return
        if (InterventionState.isBypassActive()) return

        val pkg = event.packageName?.toString() ?: return
        // Nunca nos bloqueamos a nosotros mismos.
        if (pkg == packageName) return
        if (event.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED && pkg != lastLoggedPkg) {
            lastLoggedPkg = pkg
            Diag.log("APP", "pkg" to pkg, "clase" to event.className,
                "proteccion" to protectionEnabled, "contenido" to blockContent,
                "keywords" to blockKeywords,
                "navegador" to (pkg in BlockLists.SUPPORTED_BROWSERS),
                "feed" to (pkg in BlockLists.FEED_PACKAGES),
                "excluida" to isExcludedFromKeywordScan(pkg))
        }

        trackWebAppWindow(event, pkg)

        // && binds tighter than ||, so a supported browser always starts the loop, even with
        // keyword blocking off. This runs before the throttle so throttled events can still start
        // a loop; startScanLoop ignores the call while one is active.
        if (blockKeywords && !isExcludedFromKeywordScan(pkg) || pkg in BlockLists.SUPPORTED_BROWSERS) startScanLoop(pkg)

        // Anti-rebote.
        val now = SystemClock.elapsedRealtime()
        // One 300 ms throttle covers all packages. Events within 300 ms of the previous accepted
        // one are dropped.
        if (now - lastScanElapsed < SCAN_THROTTLE_MS) return
        lastScanElapsed = now

        val root = rootInActiveWindow ?: return
        val rootPkg = root.packageName?.toString()
        // The active window may be our own even when the event came from another package.
        if (rootPkg == packageName) return

        // 0) Solo-URL: leemos la barra del navegador por resource-id. La firma
        //    incluye la URL, así que un cambio de página rearma el bloqueo.
        if (pkg in BlockLists.SUPPORTED_BROWSERS) {
            val url = extractUrl(root, pkg)
            if (url != null) {
                val (hit, razon) = BlockLists.urlVerdict(url)
                // Clean URLs are not logged. Only a hit or a non-"limpia" reason is logged.
                if (hit || razon != "limpia")
                    Diag.log("URL", "pkg" to pkg, "host" to Diag.host(url),
                        "bloquea" to hit, "motivo" to razon)
                if (hit) { block("url:$url", ReasonSite, pkg); return }
            }
        }

        // 0b) Una WEBAPK no es un navegador: su dominio sale del metadata que
        //    declara (scope o start URL) y se juzga igual que una URL.
        if (BlockLists.isWebApk(pkg)) {
            val site = webApkSite(pkg)
            if (site != null) {
                val (hit, razon) = BlockLists.urlVerdict(site)
                Diag.log("WEBAPK", "pkg" to pkg, "host" to Diag.host(site),
                    "bloquea" to hit, "motivo" to razon)
                if (hit) block("webapk:$site", ReasonSite, pkg)
                // When a WebAPK's declared site can be read, that verdict is final for this event,
                // even when it is clean. Keyword scanning and the web-app exemption are skipped.
                // An unreadable site falls through to the later checks.
                return
            }
        }

        // 1) Navegador mostrando una web app cuyas instalaciones apuntan a sitios
        //    limpios: se exenta.
        if (isBrowserShowingCleanWebApp(pkg, root)) {
            Diag.log("EXENTO", "pkg" to pkg, "motivo" to "pwa-limpia")
            return
        }

        // 2) Escaneo de palabras clave (y navegadores siempre).
        if (blockKeywords && !isExcludedFromKeywordScan(pkg) && !isExcludedFromKeywordScan(rootPkg) ||
            pkg in BlockLists.SUPPORTED_BROWSERS) startScanLoop(pkg)
    }

    /** Arranca el bucle de escaneo si no hay uno activo. */
    private fun startScanLoop(firstPkg: String) {
        if (scanJob?.isActive == true) return
        val feed = firstPkg in BlockLists.FEED_PACKAGES
        Diag.log("BUCLE", "inicio" to firstPkg, "feed" to feed)
        // Round count and last package checked start empty and are shared with the loop.
        val rondas = AtomicReference<Int?>(0)
        val ultimoPkgMirado = AtomicReference<String?>(null)
        scanJob = scope.launch(
            block = WindowScanLoop(feed, this, rondas, ultimoPkgMirado))
    }

    internal fun finDelBucle(rondas: AtomicReference<Int?>, motivo: String) {
        Diag.log("BUCLE", "fin" to motivo, "rondas" to rondas.get())
    }

    /** ¿La pantalla está prendida? Sin PowerManager → presume prendida. */
    internal fun screenOn(): Boolean =
        (getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isInteractive ?: true

    /** Arma el latch para un paquete de feed. */
    internal fun markAdultFeed(pkg: String) {
        // Non-feed packages never arm the latch.
        if (pkg !in BlockLists.FEED_PACKAGES) return
        lastAdultFeedPkg = pkg
        lastAdultFeedAtElapsed = SystemClock.elapsedRealtime()
    }

    /** ¿El contenido es un texto corto del mismo feed marcado hace menos de
     *  [MEDIA_LATCH_MS]? */
    internal fun isMediaContinuation(pkg: String, text: String): Boolean {
        if (pkg != lastAdultFeedPkg) return false
        if (pkg !in BlockLists.FEED_PACKAGES) return false
        // 3 min = 180000 ms. At exactly 180000 ms the latch still holds; only older marks are
        // rejected.
        if (SystemClock.elapsedRealtime() - lastAdultFeedAtElapsed > MEDIA_LATCH_MS) return false
        // Text is trimmed before measuring. Under 120 chars counts as a continuation, e.g. a
        // 119-char caption.
        return text.trim().length < MEDIA_TEXT_MAX
    }

    /** ¿Este paquete queda fuera del escaneo de palabras? */
    internal fun isExcludedFromKeywordScan(pkg: String?): Boolean {
        // A null package is treated as excluded.
        pkg ?: return true
        if (pkg == packageName) return true
        return BlockLists.isKeywordScanExcluded(pkg)
    }

    /** Mientras la cortina cubre la pantalla, colapsar los paneles de SystemUI. */
    private fun collapseSystemPanels(event: AccessibilityEvent) {
        if (event.eventType != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) return
        val pkg = event.packageName?.toString()?.lowercase() ?: return
        if (!pkg.contains("systemui")) return
        // From Android 12 (S) the shade is dismissed directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Log.i(TAG, "cortina sobre la pausa -> cerrar")
            performGlobalAction(GLOBAL_ACTION_DISMISS_NOTIFICATION_SHADE)
            return
        }
        // Antes de Android 12 no hay gesto global para cerrar el panel: si una
        // ventana de sistema tiene el foco, se cierra con BACK.
        val panelFocused = runCatching {
            // If window enumeration fails, no panel is assumed focused and BACK is not sent.
            windows.any { it.type == AccessibilityWindowInfo.TYPE_SYSTEM && it.isFocused }
        }.getOrDefault(false)
        if (!panelFocused) return
        Log.i(TAG, "cortina abierta sobre la pausa -> cerrar")
        performGlobalAction(GLOBAL_ACTION_BACK)
    }

    internal fun block(signature: String, reason: String, pkg: String) {
        Diag.log("BLOQUEO", "pkg" to pkg, "motivo" to reason, "firma" to Diag.snippet(signature, 120),
            "exento" to InterventionState.isBypassedFor(signature))
        val now = SystemClock.elapsedRealtime()
        // The same signature within 3000 ms is ignored. A repeat at 2999 ms is dropped; one at
        // 3000 ms goes through. A bypassed signature returns before this state is updated.
        if (signature == lastBlockedSignature && now - lastBlockedAtElapsed < REBLOCK_GUARD_MS) return
        // Exención "no era eso" para esta firma.
        if (InterventionState.isBypassedFor(signature)) {
            Log.i(TAG, "exento por 'no era eso': $signature")
            return
        }
        lastBlockedSignature = signature
        lastBlockedAtElapsed = now
        InterventionState.rememberBlockSignature(signature)
        // Escalada: desde la 2ª vez en [ESCALATE_WINDOW_MS] → ARCADE.
        val vez = InterventionState.countBlock(pkg, ESCALATE_WINDOW_MS)
        val arcade = vez >= 2
        Diag.log("ESCALADA", "pkg" to pkg, "vez" to vez, "arcade" to arcade)
        Log.i(TAG, "bloqueo pkg=$pkg motivo=$reason se\u00f1al=$signature")
        // 1) Sacar al usuario de la app/navegador que mostró el contenido.
        performGlobalAction(GLOBAL_ACTION_BACK)
        // Si cayó en un SITIO web, además se va al inicio.
        if (reason == ReasonSite) performGlobalAction(GLOBAL_ACTION_HOME)
        // 2) Mostrar la cortina.
        startService(OverlayService.intent(this, pkg, reason, arcade))
    }

    /** Recuerda qué navegador aloja una web app según el nombre de clase de su
     *  ventana; otra app o una activity distinta del mismo paquete lo borran. */
    private fun trackWebAppWindow(event: AccessibilityEvent, pkg: String) {
        if (event.eventType != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) return
        val cls = event.className?.toString()?.lowercase() ?: return
        when {
            WEB_APP_ACTIVITY_HINTS.any { cls.contains(it) } -> webAppHostPkg = pkg
            // The hint check comes first. Otherwise the host is cleared when a different package
            // shows a window or the class contains "activity". A non-activity window of the same
            // package, such as a dialog, keeps it.
            webAppHostPkg != pkg || cls.contains("activity") -> webAppHostPkg = null
        }
    }

    /**
     * A browser whose URL bar cannot be read counts as showing a web app, as does a tracked
     * web-app window.
     */
    private fun isShowingWebApp(pkg: String, root: AccessibilityNodeInfo): Boolean =
        webAppHostPkg == pkg || extractUrl(root, pkg) == null

    /** ¿El navegador está en una web app y las instaladas apuntan a sitios limpios? */
    internal fun isBrowserShowingCleanWebApp(pkg: String, root: AccessibilityNodeInfo): Boolean
        = pkg in BlockLists.SUPPORTED_BROWSERS && isShowingWebApp(pkg, root) && webAppSitesAreClean()

    /** ¿Hay WebAPKs instaladas y todas apuntan a sitios que NO están bloqueados?
     *  El resultado se guarda en caché. */
    private fun webAppSitesAreClean(): Boolean {
        // Computed once and cached for the life of the service. It is false when no WebAPK is
        // installed, when the package query fails, or when any site is unreadable.
        return webAppSitesClean ?: run {
            val sites = runCatching {
                packageManager.getInstalledPackages(0)
                    .map { it.packageName }
                    .filter(BlockLists::isWebApk)
                    .map(::webApkSite)
            }.getOrDefault(emptyList())
            (sites.isNotEmpty() && sites.all { it != null && !BlockLists.isBlockedUrl(it) })
                .also { webAppSitesClean = it }
        }
    }

    /** Dominio que DECLARA una WEBAPK instalada, leído de su metadata (scope, o
     *  la start URL si no hay scope). null si no se puede leer. */
    private fun webApkSite(pkg: String): String? = webApkScopes.getOrPut(pkg) {
        runCatching {
            val meta = packageManager
                .getApplicationInfo(pkg, PackageManager.GET_META_DATA).metaData
            // The scope takes priority over the start URL. A blank value counts as missing.
            meta?.getString("org.chromium.webapk.shell_apk.scope")?.takeIf { it.isNotBlank() }
                ?: meta?.getString("org.chromium.webapk.shell_apk.startUrl")?.takeIf { it.isNotBlank() }
        }.getOrNull()
    }

    /** Lee la barra de URL de un navegador SOLO por resource-id; devuelve el texto crudo. */
    internal fun extractUrl(root: AccessibilityNodeInfo, pkg: String): String? {
        // Only packages with known bar IDs are read. The result is the first non-empty trimmed
        // text, in the list order of the IDs.
        val barras = BlockLists.BROWSER_URL_BAR_IDS[pkg] ?: return null
        for (barraId in barras) {
            val nodos = root.findAccessibilityNodeInfosByViewId(barraId)
            for (nodo in nodos) {
                val texto = nodo.text?.toString()?.trim()
                if (!texto.isNullOrEmpty()) return texto
            }
        }
        return null
    }

    /** Texto visible de cada NODO (text, y contentDescription si está), con tope de
     *  nodos y de tamaño. Cada nodo es una UNIDAD. [excludeEditable] salta los
     *  campos editables. */
    private fun collectVisibleUnits(root: AccessibilityNodeInfo, excludeEditable: Boolean = false): List<String> {
        val units = ArrayList<String>()
        val pending = ArrayDeque<AccessibilityNodeInfo>()
        pending.addLast(root)
        var visited = 0
        var chars = 0
        // The walk stops after 3000 nodes or once 8000 chars are collected. The last unit can push
        // the total past 8000. removeLast makes this depth-first, with the last child visited
        // first.
        while (pending.isNotEmpty() && visited < MAX_NODES && chars < MAX_TEXT_LEN) {
            val node = pending.removeLast()
            visited++
            val salta = excludeEditable && node.isEditable
            if (!salta) {
                val t = node.text?.takeIf { it.isNotBlank() }
                val cd = node.contentDescription?.takeIf { it.isNotBlank() }
                val u = when {
                    // When both are present, text and contentDescription form a single unit joined
                    // by a space.
                    t != null && cd != null -> "$t $cd"
                    t != null -> t.toString()
                    cd != null -> cd.toString()
                    else -> null
                }
                if (u != null) { units.add(u); chars += u.length }
            }
            val n = node.childCount
            for (i in 0 until n) node.getChild(i)?.let { pending.addLast(it) }
        }
        return units
    }

    /** Lista de texto a escanear. Para un navegador, la URL va COMO UNIDAD
     *  PROPIA al principio; para el resto, solo el contenido visible. */
    internal fun collectScanUnits(root: AccessibilityNodeInfo, pkg: String): List<String> {
        val contenido = collectVisibleUnits(root, excludeEditable = true)
        if (pkg !in BlockLists.SUPPORTED_BROWSERS) return contenido
        val url = extractUrl(root, pkg)
        // The URL goes first as its own unit, so it is scanned before page text.
        return if (!url.isNullOrBlank()) listOf(url) + contenido else contenido
    }

    override fun onDestroy() {
        SelfLock.accessibilityConnected = false
        A11yOverlayHost.detach(this)
        // Cancelling the scope ends the preference collectors and any scan loop.
        scope.cancel()
        super.onDestroy()
    }

    override fun onInterrupt() {}

    companion object {
        private const val MAX_TEXT_LEN = 8000
        private const val MAX_NODES = 3000
        private const val TAG = "GartaNorBlock"
        private const val SCAN_THROTTLE_MS = 300L
        private const val REBLOCK_GUARD_MS = 3_000L
        internal const val SETTLE_SCAN_MS = 900L
        internal const val FAST_SCAN_MS = 200L
        internal const val RESCAN_MS = 1_500L
        internal const val IDLE_RESCAN_MS = 5_000L
        private const val MEDIA_LATCH_MS = 3L * 60 * 1000
        private const val MEDIA_TEXT_MAX = 120
        private const val ESCALATE_WINDOW_MS = 10L * 60 * 1000
        const val ReasonSite = "site"
        const val ReasonKeyword = "keyword"

        // Fragmentos del nombre de clase de la ventana de una web app.
        private val WEB_APP_ACTIVITY_HINTS = listOf("webapk", "webapp")
    }
}
