/*
 * Writes each emitted armed flag into the watchdog service's armed field, replacing the previous
 * value.
 */
package com.gartanor.selflock

import kotlinx.coroutines.flow.FlowCollector

class ArmedCollector(private val service: SelfLockWatchdogService) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        service.armed = value
    }
}
