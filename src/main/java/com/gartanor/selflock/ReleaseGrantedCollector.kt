/*
 * Assigns each emitted release flag to the watchdog service's releaseGranted field, overwriting
 * the earlier value.
 */
package com.gartanor.selflock

import kotlinx.coroutines.flow.FlowCollector

class ReleaseGrantedCollector(private val service: SelfLockWatchdogService) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        service.releaseGranted = value
    }
}
