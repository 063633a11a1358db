package com.gartanor.data.remote.dto

data class SubscriptionSyncRequest(val productId: String, val purchaseToken: String)
