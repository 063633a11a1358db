/*
 * Shows a 60 s countdown as minutes:seconds, then a done message unless the scope was cancelled.
 */
package com.gartanor.service

import android.widget.TextView
import com.gartanor.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** Cuenta atrás de 60 segundos para Hormesis. */
internal class HormesisCountdown(
    private val timer: TextView,
    private val service: OverlayService,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (s in 60 downTo 1) {
            if (!scope.isActive) return
            // Seconds are zero-padded: s = 60 gives 1:00, and s = 5 gives 0:05.
            timer.text = "${s / 60}:${(s % 60).toString().padStart(2, '0')}"
            delay(1000L)
        }
        if (scope.isActive) timer.text = service.s(R.string.hormesis_timer_done)
    }
}
