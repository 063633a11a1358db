package com.gartanor.service

import android.widget.TextView
import com.gartanor.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * «Волна желания»: за 2 минуты прогресс волны проходит от 0 до 1 с тиком 40 мс,
 * подпись фазы меняется по surfPhaseRes. В конце — переход к showCheckStep.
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

            // обновляем подпись фазы только при её смене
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

        // короткая пауза перед переходом к showCheckStep
        delay(1600L)
        if (scope.isActive) service.showCheckStep(emotion)
    }
}
