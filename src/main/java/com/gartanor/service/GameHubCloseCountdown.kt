/*
 * Counts down 30 s on the close button. It then relabels the button, enables it, makes it fully
 * opaque and wires its click to finish and log.
 */
package com.gartanor.service

import android.widget.TextView
import com.gartanor.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** Cuenta atrás antes de habilitar el botón de cerrar. */
internal class GameHubCloseCountdown(
    private val close: TextView,
    private val service: OverlayService,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (s in 30 downTo 1) {
            if (!scope.isActive) return
            close.text = service.s(R.string.overlay_close_in, s)
            delay(1000L)
        }
        // This check is skipped if the scope was cancelled, so a step that is no longer current
        // never gets an enabled button.
        if (scope.isActive) {
            close.text = service.s(R.string.action_close_return)
            close.isEnabled = true
            close.alpha = 1f
            close.setOnClickListener { service.finishAndLog() }
        }
    }
}
