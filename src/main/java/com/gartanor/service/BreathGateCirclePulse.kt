/*
 * Pulses the gate circle between full size and 85% scale in 3 s halves until the scope stops being
 * active.
 */
package com.gartanor.service

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** Animación continua del círculo durante la puerta de respiración. */
internal class BreathGateCirclePulse(
    private val circle: View,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            circle.animate().scaleX(1.00f).scaleY(1.00f).setDuration(3000L).start()
            // Each delay matches its animation's duration, so one full cycle takes 6 s.
            delay(3000L)
            circle.animate().scaleX(0.85f).scaleY(0.85f).setDuration(3000L).start()
            delay(3000L)
        }
    }
}
