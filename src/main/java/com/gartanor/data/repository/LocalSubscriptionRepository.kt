package com.gartanor.data.repository

import com.gartanor.domain.repository.SubscriptionRepository
import javax.inject.Inject

/** Local mode: there is no backend to verify purchases, so the user is never Plus. */
class LocalSubscriptionRepository @Inject constructor() : SubscriptionRepository {

    override suspend fun sync(productId: String, purchaseToken: String): Boolean = false

    override suspend fun serverIsPlus(): Boolean = false
}
