package com.gartanor.data.remote.dto

data class SubscriptionResponse(val subscription: SubscriptionDto)
