/*
 * Adds the package to the stored blocked apps, then shows the blocked-app step. It runs as a
 * suspend action that takes a CoroutineScope.
 */
package com.gartanor.service

import com.gartanor.util.Diag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Añade la app a blockedApps y muestra el paso de app bloqueada.
 */
internal class BlockAppAction(
    private val pkg: String,
    private val service: OverlayService,
    private val label: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            val current = service.protectionPreferences.blockedApps.first()
            service.protectionPreferences.setBlockedApps(current + pkg)
        }.onFailure { return }
        Diag.log("BLOQUEAR-APP", "pkg" to pkg, "desde" to "pausa-escalada")
        service.showAppBlockedStep(label)
    }
}
