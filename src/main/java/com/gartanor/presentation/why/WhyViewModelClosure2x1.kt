package com.gartanor.presentation.why

import kotlinx.coroutines.flow.FlowCollector

internal class WhyViewModelClosure2x1(
    private val model: WhyViewModel,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) = model.setPhotoPath(value)
}
