/*
 * Sets the watchdog service's activationSatisfied from each emission, except that builds without
 * ACTIVATION_ENFORCED always store true.
 */
package com.gartanor.selflock

import com.gartanor.BuildConfig
import kotlinx.coroutines.flow.FlowCollector

class WatchdogActivationCollector(private val service: SelfLockWatchdogService) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        service.activationSatisfied = if (BuildConfig.ACTIVATION_ENFORCED) value else true
    }
}
