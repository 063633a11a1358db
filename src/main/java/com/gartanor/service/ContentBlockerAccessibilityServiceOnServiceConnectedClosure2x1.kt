package com.gartanor.service

import com.gartanor.util.Diag
import kotlinx.coroutines.flow.FlowCollector

internal class ContentBlockerAccessibilityServiceOnServiceConnectedClosure2x1(private val service: ContentBlockerAccessibilityService) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value != service.blockContent) {
            Diag.log("CONFIG", "bloqueoContenido" to value)
        }
        service.blockContent = value
    }
}
