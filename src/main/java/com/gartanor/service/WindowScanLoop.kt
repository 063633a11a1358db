package com.gartanor.service

import com.gartanor.service.ContentBlockerAccessibilityService.Companion.FAST_SCAN_MS
import com.gartanor.service.ContentBlockerAccessibilityService.Companion.IDLE_RESCAN_MS
import com.gartanor.service.ContentBlockerAccessibilityService.Companion.ReasonKeyword
import com.gartanor.service.ContentBlockerAccessibilityService.Companion.ReasonSite
import com.gartanor.service.ContentBlockerAccessibilityService.Companion.RESCAN_MS
import com.gartanor.service.ContentBlockerAccessibilityService.Companion.SETTLE_SCAN_MS
import com.gartanor.util.Diag
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Bucle de escaneo de la ventana activa.
 *
 * En navegadores compara la URL con la lista de bloqueo; en las apps con escaneo por texto puntúa el
 * texto visible. Termina al apagarse la protección o la pantalla, durante una pausa o exención, fuera
 * de una app escaneable o al bloquear.
 */
internal class WindowScanLoop(
    private val feed: Boolean,
    private val service: ContentBlockerAccessibilityService,
    private val rondas: AtomicReference<Int?>,
    private val ultimoPkgMirado: AtomicReference<String?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(if (feed) FAST_SCAN_MS else SETTLE_SCAN_MS)

        var ultimoTexto: String? = null

        with(service) {
            while (true) {
                if (!protectionEnabled || !blockContent) {
                    finDelBucle(rondas, "proteccion-apagada")
                    return
                }
                if (!screenOn()) {
                    finDelBucle(rondas, "pantalla-apagada")
                    return
                }
                // Mientras se muestra la intervención o hay una exención activa no se escanea.
                if (InterventionState.overlayShowing || InterventionState.isBypassActive()) {
                    finDelBucle(rondas, "pausa-o-exencion")
                    return
                }

                val root = rootInActiveWindow ?: run {
                    finDelBucle(rondas, "sin-ventana")
                    return
                }
                val pkg = root.packageName?.toString() ?: run {
                    finDelBucle(rondas, "sin-paquete")
                    return
                }

                if (pkg == packageName) {
                    finDelBucle(rondas, "gartanor-en-frente")
                    return
                }
                if (BlockLists.isWebApk(pkg) || isBrowserShowingCleanWebApp(pkg, root)) {
                    finDelBucle(rondas, "pwa-o-webapk-limpia")
                    return
                }

                val isBrowser = pkg in BlockLists.SUPPORTED_BROWSERS
                // El escaneo por texto requiere que esté activado y que la app no esté excluida.
                val scanKeywords = blockKeywords && !isExcludedFromKeywordScan(pkg)
                if (!isBrowser && !scanKeywords) {
                    finDelBucle(rondas, "app-no-escaneable:$pkg")
                    return
                }

                if (isBrowser) {
                    val url = extractUrl(root, pkg)
                    if (url != null && BlockLists.isBlockedUrl(url)) {
                        block("url:$url", ReasonSite, pkg)
                        return
                    }
                }

                val pausa: Long
                if (!scanKeywords) {
                    pausa = RESCAN_MS
                } else {
                    val units = collectScanUnits(root, pkg)
                    val windowText = units.joinToString(" ")
                    val detail = BlockLists.scanDetail(windowText, pkg, units)
                    val tick = (rondas.get() ?: 0) + 1
                    rondas.set(tick)
                    val samePkg = pkg == ultimoPkgMirado.get()
                    ultimoPkgMirado.set(pkg)
                    // Se reporta la primera ronda, el cambio de paquete y cada 20 rondas.
                    if (tick == 1 || !samePkg || tick % 20 == 0) {
                        Diag.log(
                            "MIRANDO",
                            "pkg" to pkg,
                            "ronda" to tick,
                            "elementos" to units.size,
                            "caracteres" to windowText.length,
                            "puntaje" to detail.score,
                        )
                    }
                    if (detail.score > 0) {
                        // Muestra: la primera unidad que contiene una coincidencia fuerte, o todo el texto.
                        val muestra = units.firstOrNull { u -> detail.strong.any { u.lowercase().contains(it) } } ?: windowText
                        Diag.log("PUNTAJE", "pkg" to pkg, "detalle" to detail, "bloquea" to detail.blocked, "elementos" to units.size, "muestra" to Diag.snippet(muestra))
                    }

                    val razon = if (detail.blocked) detail.label else null
                    if (razon != null) {
                        markAdultFeed(pkg)
                        block("kw:$pkg:$razon", ReasonKeyword, pkg)
                        finDelBucle(rondas, "bloqueo")
                        return
                    }

                    if (isMediaContinuation(pkg, windowText)) {
                        Diag.log("MEDIA", "pkg" to pkg, "motivo" to "arrastre-de-feed-adulto", "muestra" to Diag.snippet(windowText))
                        markAdultFeed(pkg)
                        block("media:$pkg", ReasonKeyword, pkg)
                        return
                    }

                    // Si el texto no cambió desde la ronda anterior, se espera más.
                    val changed = windowText != ultimoTexto
                    ultimoTexto = windowText
                    pausa = if (changed) RESCAN_MS else IDLE_RESCAN_MS
                }
                delay(pausa)
            }
        }
    }
}
