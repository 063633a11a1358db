package com.gartanor.domain.model

/** Buddy list plus the caller's slot cap. */
data class PartnerStatus(
    val partners: List<PartnerInfo>,
    val limit: Int,
    val isPlus: Boolean
)
