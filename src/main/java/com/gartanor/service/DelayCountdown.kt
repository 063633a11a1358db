/*
 * Counts down five minutes on the timer label, once per second. If the scope is still active at
 * zero, it sets 0:00 and calls showDelayDone with the emotion and option.
 */
package com.gartanor.service

import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** 5-minute countdown; when it ends, showDelayDone. */
internal class DelayCountdown(
    private val timer: TextView,
    private val service: OverlayService,
    private val emotion: EmotionDef,
    private val option: CopingOption
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var seconds = 300
        while (seconds > 0 && scope.isActive) {
            // Formats the time as m:ss, so 125 seconds shows as 2:05.
            timer.text = "${seconds / 60}:${(seconds % 60).toString().padStart(2, '0')}"
            delay(1000L)
            seconds--
        }
        if (scope.isActive) {
            timer.text = "0:00"
            service.showDelayDone(emotion, option)
        }
    }
}
