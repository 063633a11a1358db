/*
 * Wraps a Boolean collector, emitting true for each non-null, non-blank string and false
 * otherwise.
 */
package com.gartanor.data.repository

import kotlinx.coroutines.flow.FlowCollector

class LoggedInCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        collector.emit(!value.isNullOrBlank())
    }
}
