package com.gartanor.data.repository

import com.gartanor.data.remote.GartaNorApi
import com.gartanor.data.remote.dto.PartnerRequest
import com.gartanor.domain.model.PartnerInfo
import com.gartanor.domain.model.PartnerStatus
import com.gartanor.domain.repository.PartnerRepository
import javax.inject.Inject

class PartnerRepositoryImpl @Inject constructor(
    private val api: GartaNorApi,
) : PartnerRepository {

    override suspend fun getStatus(): PartnerStatus {
        val dto = api.getPartners()
        return PartnerStatus(
            partners = dto.partners.map {
                PartnerInfo(it.id, it.partnerName, it.partnerEmail, it.optedIn, it.alertOnFall, it.alertOnMilestone)
            },
            limit = dto.limit,
            isPlus = dto.isPlus
        )
    }

    override suspend fun savePartner(name: String, email: String, optedIn: Boolean) {
        api.addPartner(PartnerRequest(partnerName = name, partnerEmail = email, optedIn = optedIn))
    }

    override suspend fun updatePartner(
        id: String,
        name: String,
        email: String,
        optedIn: Boolean,
        alertOnFall: Boolean,
        alertOnMilestone: Boolean,
    ) {
        api.updatePartner(PartnerRequest(id, name, email, optedIn, alertOnFall, alertOnMilestone))
    }

    override suspend fun deletePartner(id: String) {
        api.deletePartner(id)
    }
}
