/*
 * Declares the suspend operations callers use for user data: saving onboarding answers, reading
 * home and insight data, recording check-ins, falls and interventions, and reporting protection
 * changes. Every member is a suspend function, so each must be called from a coroutine.
 */
package com.gartanor.domain.repository

import com.gartanor.data.local.Commitment
import com.gartanor.data.local.DiaryEntry
import com.gartanor.domain.model.HomeData
import com.gartanor.domain.model.Insights
import com.gartanor.domain.model.InterventionLog

interface UserRepository {
    suspend fun ping()
    suspend fun saveWhy(reasons: List<String>)
    suspend fun saveReto(commitment: Commitment?)
    suspend fun saveDiary(entries: List<DiaryEntry>)
    /** El usuario terminó el onboarding por completo. */
    suspend fun completeOnboarding()
    suspend fun getHome(): HomeData
    suspend fun checkIn(): Int
    suspend fun registerFall(note: String?)
    suspend fun getInsights(): Insights
    suspend fun recordIntervention(log: InterventionLog)
    /**
     * Values in the returned map are nullable, so a key can be present with no value.
     */
    suspend fun getInterventionPreferences(): Map<String, String?>
    /** Guarda los pros y contras. */
    suspend fun saveProsCons(pros: List<String>, cons: List<String>)
    suspend fun savePlans(plans: List<String>)
    /**
     * Anota que la protección se desactivó.
     */
    suspend fun reportProtectionDisabled()
}
