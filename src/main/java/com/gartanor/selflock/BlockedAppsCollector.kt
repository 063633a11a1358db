/*
 * Replaces the watchdog service's blockedApps with each emitted string set, so an empty emission
 * leaves it empty.
 */
package com.gartanor.selflock

import kotlinx.coroutines.flow.FlowCollector

class BlockedAppsCollector(private val service: SelfLockWatchdogService) : FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) {
        service.blockedApps = value
    }
}
