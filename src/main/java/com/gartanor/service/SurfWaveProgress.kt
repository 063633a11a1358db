package com.gartanor.service

import android.widget.TextView
import com.gartanor.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * "Urge wave": over 2 minutes the wave's progress goes from 0 to 1 in 40 ms ticks,
 * the phase label changes according to surfPhaseRes. At the end, on to showCheckStep.
 */
internal class SurfWaveProgress(
    private val surf: SurfView,
    private val service: OverlayService,
    private val phaseLabel: TextView,
    private val hint: TextView,
    private val emotion: EmotionDef
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val totalMs = 120_000L
        val tickMs = 40L
        var elapsed = 0L
        var lastPhaseRes = -1

        while (scope.isActive && elapsed <= totalMs) {
            val p = (elapsed.toFloat() / totalMs.toFloat()).coerceIn(0f, 1f)
            surf.setProgress(p)

            // update the phase label only when the phase changes
            val res = service.surfPhaseRes(p)
            if (res != lastPhaseRes) {
                phaseLabel.text = service.s(res)
                lastPhaseRes = res
            }

            delay(tickMs)
            elapsed += tickMs
        }

        if (!scope.isActive) return

        surf.setProgress(1f)
        phaseLabel.text = service.s(R.string.surf_phase_gone)
        hint.text = service.s(R.string.surf_done_hint)

        // short pause before moving on to showCheckStep
        delay(1600L)
        if (scope.isActive) service.showCheckStep(emotion)
    }
}
