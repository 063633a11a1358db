package com.gartanor.presentation.why

import kotlinx.coroutines.flow.FlowCollector

/** Pushes collected reasons back into the ViewModel. */
internal class ReasonsCollector(
    private val model: WhyViewModel,
) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) = model.setReasons(value)
}
