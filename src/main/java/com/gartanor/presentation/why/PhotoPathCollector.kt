/*
 * Sends each path a flow emits, null included, to WhyViewModel.setPhotoPath.
 */
package com.gartanor.presentation.why

import kotlinx.coroutines.flow.FlowCollector

internal class PhotoPathCollector(
    private val model: WhyViewModel,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) = model.setPhotoPath(value)
}
