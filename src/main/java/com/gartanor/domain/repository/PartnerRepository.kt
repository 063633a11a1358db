package com.gartanor.domain.repository

import com.gartanor.domain.model.PartnerStatus

/**
 * Sistema de socios.
 */
interface PartnerRepository {
    /** Lee el socio registrado o null si aún no hay uno. */
    suspend fun getStatus(): PartnerStatus

    /** Registra un socio nuevo. */
    suspend fun savePartner(name: String, email: String, optedIn: Boolean)

    /**
     * Actualiza datos y preferencias del socio.
     */
    suspend fun updatePartner(
        id: String,
        name: String,
        email: String,
        optedIn: Boolean,
        alertOnFall: Boolean,
        alertOnMilestone: Boolean,
    )

    /** Desvincula al socio. */
    suspend fun deletePartner(id: String)
}
