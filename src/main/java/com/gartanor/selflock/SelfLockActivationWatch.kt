/*
 * Suspends while feeding every ActivationPreferences.activated value to
 * ActivationSatisfiedCollector, until the flow ends or the caller is cancelled.
 */
package com.gartanor.selflock

import android.content.Context
import com.gartanor.data.local.ActivationPreferences

suspend fun watchActivation(ctx: Context) {
    ActivationPreferences(ctx).activated.collect(ActivationSatisfiedCollector)
}
