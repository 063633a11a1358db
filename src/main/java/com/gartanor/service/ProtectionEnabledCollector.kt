/*
 * Copies each emitted Boolean into the service's protectionEnabled flag and logs only actual
 * changes. The window scan loop ends as soon as this flag is false.
 */
package com.gartanor.service

import com.gartanor.util.Diag
import kotlinx.coroutines.flow.FlowCollector

internal class ProtectionEnabledCollector(private val service: ContentBlockerAccessibilityService) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value != service.protectionEnabled) {
            Diag.log("CONFIG", "proteccion" to value)
        }
        service.protectionEnabled = value
    }
}
