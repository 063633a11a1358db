/*
 * Writes each emitted admin-enrollment flag into the watchdog service's adminEnrolled field,
 * replacing the previous value.
 */
package com.gartanor.selflock

import kotlinx.coroutines.flow.FlowCollector

class AdminEnrolledCollector(private val service: SelfLockWatchdogService) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        service.adminEnrolled = value
    }
}
