/*
 * Calls the service's rehost as a suspend action; the given scope is unused.
 */
package com.gartanor.service

import kotlinx.coroutines.CoroutineScope

internal class RehostAction(
    private val service: OverlayService,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.rehost()
    }
}
