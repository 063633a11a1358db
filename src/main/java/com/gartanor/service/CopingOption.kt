/*
 * Describes one coping technique: id, kind, text resources, optional URL and breath.
 */
package com.gartanor.service

data class CopingOption(
    val id: String,
    val type: CopingType,
    val titleRes: Int,
    val bodyRes: Int,
    val urlRes: Int = 0,
    val breath: Breath? = null,
)
