/*
 * Answers whether the account has a Plus subscription by reading the server's reply rather than
 * any local state.
 */
package com.gartanor.data.repository

import com.gartanor.data.remote.GartaNorApi
import com.gartanor.data.remote.dto.SubscriptionSyncRequest
import com.gartanor.domain.repository.SubscriptionRepository
import javax.inject.Inject

class SubscriptionRepositoryImpl @Inject constructor(
    private val api: GartaNorApi,
) : SubscriptionRepository {

    override suspend fun sync(productId: String, purchaseToken: String): Boolean {
        val response = api.syncSubscription(
            SubscriptionSyncRequest(productId, purchaseToken),
        )
        // The result is the server's verdict after the sync, not just whether the purchase was
        // sent.
        return response.subscription.isPlus
    }

    override suspend fun serverIsPlus(): Boolean = api.getMe().subscription.isPlus
}
