/*
 * Counts down 30 seconds on the timer label, once per second, and replaces it with the ready text
 * if the scope is still active at the end.
 */
package com.gartanor.service

import android.widget.TextView
import com.gartanor.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** Cold water: a 30-second countdown. */
internal class TipColdCountdown(
    private val timer: TextView,
    private val service: OverlayService
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var seconds = 30
        while (seconds > 0 && scope.isActive) {
            // Shows 0:30 down to 0:01; this line never prints 0:00.
            timer.text = "0:${seconds.toString().padStart(2, '0')}"
            delay(1000L)
            seconds--
        }
        if (scope.isActive) timer.text = service.s(R.string.tip_cold_ready)
    }
}
