package com.gartanor.service

import kotlinx.coroutines.CoroutineScope

internal class OverlayServiceHostListenerClosure1x1(
    private val service: OverlayService,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.rehost()
    }
}
