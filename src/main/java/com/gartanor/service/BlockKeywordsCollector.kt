/*
 * Copies each emitted Boolean into the service's blockKeywords flag and logs only changes. The
 * scan loop reads it to decide whether to score visible app text.
 */
package com.gartanor.service

import com.gartanor.util.Diag
import kotlinx.coroutines.flow.FlowCollector

internal class BlockKeywordsCollector(private val service: ContentBlockerAccessibilityService) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value != service.blockKeywords) {
            Diag.log("CONFIG", "escaneoTexto" to value)
        }
        service.blockKeywords = value
    }
}
