package com.gartanor.data.repository

import kotlinx.coroutines.flow.FlowCollector

class LoggedInCollector<T>(
    private val unsafeFlow: FlowCollector<Boolean>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val text = value as String?
        unsafeFlow.emit(!text.isNullOrBlank())
    }
}
