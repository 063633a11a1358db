package com.gartanor.domain.repository

/**
 * Contrato entre Billing y el backend.
 */
interface SubscriptionRepository {
    /**
     * Envía el estado actual de la compra al backend.
     *
     * @return `true` si tras la verificación el usuario es Plus en el
     *   backend.
     */
    suspend fun sync(productId: String, purchaseToken: String): Boolean

    /**
     * Estado Plus que el **backend** reporta para este usuario, sin enviar
     * ningún token.
     */
    suspend fun serverIsPlus(): Boolean
}
