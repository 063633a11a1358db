package com.gartanor.data.repository

import com.gartanor.data.local.LocalPartner
import com.gartanor.data.local.PartnerPreferences
import com.gartanor.domain.model.PartnerInfo
import com.gartanor.domain.model.PartnerStatus
import com.gartanor.domain.repository.PartnerRepository
import javax.inject.Inject

/** Partners kept on the device. */
class LocalPartnerRepository @Inject constructor(
    private val prefs: PartnerPreferences,
) : PartnerRepository {

    override suspend fun getStatus(): PartnerStatus = PartnerStatus(
        partners = prefs.list().map {
            PartnerInfo(it.id, it.name, it.email, it.optedIn, it.alertOnFall, it.alertOnMilestone)
        },
        limit = 1,
        isPlus = false
    )

    override suspend fun savePartner(name: String, email: String, optedIn: Boolean) {
        prefs.add(name, email, optedIn)
    }

    override suspend fun updatePartner(
        id: String,
        name: String,
        email: String,
        optedIn: Boolean,
        alertOnFall: Boolean,
        alertOnMilestone: Boolean,
    ) {
        prefs.update(LocalPartner(id, name, email, optedIn, alertOnFall, alertOnMilestone))
    }

    override suspend fun deletePartner(id: String) {
        prefs.remove(id)
    }
}
