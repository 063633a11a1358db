/*
 * Copies each emitted activation flag into SelfLock.activationSatisfied, storing true instead when
 * ACTIVATION_ENFORCED is false.
 */
package com.gartanor.selflock

import com.gartanor.BuildConfig
import kotlinx.coroutines.flow.FlowCollector

object ActivationSatisfiedCollector : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        SelfLock.activationSatisfied = if (BuildConfig.ACTIVATION_ENFORCED) value else true
    }
}
