/*
 * Signs users in or up through the remote API, stores the returned tokens in the session store,
 * then copies the user's server data into the local preference stores. Login and registration
 * share one path: persist the response, then hydrate. If persist throws, hydration never runs.
 */
package com.gartanor.data.repository

import com.gartanor.data.local.DiaryEntry
import com.gartanor.data.local.DiaryPreferences
import com.gartanor.data.local.HomeCachePreferences
import com.gartanor.data.local.PlanPreferences
import com.gartanor.data.local.ProsContrasPreferences
import com.gartanor.data.local.RetoPreferences
import com.gartanor.data.local.SessionDataStore
import com.gartanor.data.local.WhyPreferences
import com.gartanor.data.remote.GartaNorApi
import com.gartanor.data.remote.dto.AuthRequest
import com.gartanor.data.remote.dto.AuthResponse
import com.gartanor.domain.repository.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class AuthRepositoryImpl @Inject constructor(
    private val api: GartaNorApi,
    private val session: SessionDataStore,
    private val whyPreferences: WhyPreferences,
    private val prosContrasPreferences: ProsContrasPreferences,
    private val planPreferences: PlanPreferences,
    private val diaryPreferences: DiaryPreferences,
    private val retoPreferences: RetoPreferences,
    private val homeCache: HomeCachePreferences
) : AuthRepository {

    override val isLoggedIn: Flow<Boolean> = LoggedInFlow(session.accessToken)

    override suspend fun loginWithEmail(email: String, password: String) {
        // Only the email is trimmed; the password is sent as typed. An API error propagates before
        // anything is stored.
        val response = api.login(AuthRequest(email.trim(), password))
        persist(response)
        hydrateFromServer()
    }

    override suspend fun registerWithEmail(email: String, password: String) {
        val response = api.register(AuthRequest(email.trim(), password))
        persist(response)
        hydrateFromServer()
    }

    // Best-effort restore of the user's server-side data; any failure is ignored.
    private suspend fun hydrateFromServer() {
        runCatching {
            val me = api.getMe()
            // If the server says onboarding is done, the local flag is set. Otherwise, a locally
            // completed onboarding is pushed to the server, and a failure there is swallowed so
            // the rest of the restore still runs.
            when {
                me.onboardingCompleted -> session.setOnboardingCompleted(true)
                session.onboardingCompleted.first() -> runCatching { api.completeOnboarding() }
            }
            // Empty server lists are skipped, so existing local data is kept rather than wiped.
            if (me.whyReasons.isNotEmpty()) whyPreferences.setReasons(me.whyReasons)
            if (me.pros.isNotEmpty()) prosContrasPreferences.setPros(me.pros)
            if (me.cons.isNotEmpty()) prosContrasPreferences.setCons(me.cons)
            if (me.plans.isNotEmpty()) planPreferences.setPlans(me.plans)
            if (me.diary.isNotEmpty()) {
                diaryPreferences.setEntries(
                    me.diary.map { DiaryEntry(it.timestamp, it.mood, it.note) }
                )
            }
            // A null reto, or one whose target is 0 or below, is not restored.
            me.reto?.takeIf { it.target > 0 }?.let {
                retoPreferences.restore(it.target, it.reason, it.date)
            }
        }
    }

    override suspend fun logout() {
        // Only the tokens are cleared here, whereas deleteAccount clears the whole session.
        session.clearTokens()
        runCatching { homeCache.clear() }
    }

    override suspend fun deleteAccount() {
        // Runs first, so if the server call throws, local session data stays intact.
        api.deleteAccount()
        session.clear()
        runCatching { homeCache.clear() }
    }

    internal suspend fun persist(response: AuthResponse) {
        val access = response.session?.accessToken
        // A missing refresh token is passed on as null, but a missing access token aborts the
        // sign-in.
        if (access == null) {
            throw IllegalStateException("No se pudo iniciar sesión. Intentá de nuevo.")
        }
        session.saveSession(access, response.session?.refreshToken)
    }
}
