/*
 * Bundles a PartnerDto list with an integer limit and an isPlus flag.
 */
package com.gartanor.data.remote.dto

data class PartnerStatusResponse(val partners: List<PartnerDto>, val limit: Int, val isPlus: Boolean)
