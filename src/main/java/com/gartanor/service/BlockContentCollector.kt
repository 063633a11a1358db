/*
 * Copies each emitted Boolean into the service's blockContent flag and logs only actual changes.
 * The window scan loop stops whenever this flag is false.
 */
package com.gartanor.service

import com.gartanor.util.Diag
import kotlinx.coroutines.flow.FlowCollector

internal class BlockContentCollector(private val service: ContentBlockerAccessibilityService) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value != service.blockContent) {
            Diag.log("CONFIG", "bloqueoContenido" to value)
        }
        service.blockContent = value
    }
}
