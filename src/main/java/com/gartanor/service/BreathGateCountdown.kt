package com.gartanor.service

import android.widget.TextView
import com.gartanor.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** Cuenta atrás de la puerta de respiración; al terminar continúa tras la puerta. */
internal class BreathGateCountdown(
    private val countdown: TextView,
    private val service: OverlayService,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (s in 10 downTo 1) {
            if (!scope.isActive) return
            countdown.text = service.s(R.string.overlay_gate_wait, s)
            delay(1000L)
        }
        service.proceedAfterGate()
    }
}
