/*
 * Stores each emitted Long into the watchdog service's unlockAt field, overwriting the previous
 * value.
 */
package com.gartanor.selflock

import kotlinx.coroutines.flow.FlowCollector

class UnlockAtCollector(private val service: SelfLockWatchdogService) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        service.unlockAt = value
    }
}
