/*
 * Runs four plain inhale and exhale cycles with no holds, scaling the circle to 1 and back to 0.6
 * and waiting out each phase's seconds. If the scope is still active afterward, it shows the
 * closing label and calls showCheckStep.
 */
package com.gartanor.service

import android.view.View
import android.widget.TextView
import com.gartanor.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** Micro-reset: light breathing (4 cycles) without breath holds. */
internal class TipBreathExercise(
    private val phaseLabel: TextView,
    private val service: OverlayService,
    private val circle: View,
    private val breath: Breath,
    private val emotion: EmotionDef
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        repeat(4) {
            // This skips only this cycle, but a cancelled scope makes every remaining cycle skip
            // as well.
            if (!scope.isActive) return@repeat
            phaseLabel.text = service.s(R.string.overlay_breath_inhale)
            service.animateScale(circle, 1f, breath.inhale)
            delay(breath.inhale * 1000L)
            phaseLabel.text = service.s(R.string.overlay_breath_exhale)
            service.animateScale(circle, 0.6f, breath.exhale)
            delay(breath.exhale * 1000L)
        }
        if (scope.isActive) {
            phaseLabel.text = service.s(R.string.overlay_breath_great)
            service.showCheckStep(emotion)
        }
    }
}
