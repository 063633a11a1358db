package com.gartanor.data.remote

import com.gartanor.data.remote.dto.AuthRequest
import com.gartanor.data.remote.dto.AuthResponse
import com.gartanor.data.remote.dto.CheckInResponse
import com.gartanor.data.remote.dto.FallRequest
import com.gartanor.data.remote.dto.FeedbackRequest
import com.gartanor.data.remote.dto.InsightsResponse
import com.gartanor.data.remote.dto.InterventionRequest
import com.gartanor.data.remote.dto.MeResponse
import com.gartanor.data.remote.dto.OkResponse
import com.gartanor.data.remote.dto.PartnerRequest
import com.gartanor.data.remote.dto.PartnerResponse
import com.gartanor.data.remote.dto.PartnerStatusResponse
import com.gartanor.data.remote.dto.PreferencesResponse
import com.gartanor.data.remote.dto.SelfHelpRequest
import com.gartanor.data.remote.dto.SubscriptionResponse
import com.gartanor.data.remote.dto.SubscriptionSyncRequest
import com.gartanor.data.remote.dto.WhyRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/** The app's own API (base URL: BuildConfig.API_BASE_URL). */
interface GartaNorApi {

    @POST("api/auth/login")
    suspend fun login(@Body body: AuthRequest): AuthResponse

    @POST("api/auth/register")
    suspend fun register(@Body body: AuthRequest): AuthResponse

    @GET("api/me")
    suspend fun getMe(): MeResponse

    @POST("api/onboarding/complete")
    suspend fun completeOnboarding()

    @DELETE("api/account")
    suspend fun deleteAccount()

    @POST("api/streak/check-in")
    suspend fun checkIn(): CheckInResponse

    @POST("api/falls")
    suspend fun registerFall(@Body body: FallRequest)

    @POST("api/ping")
    suspend fun ping()

    @POST("api/protection/disabled")
    suspend fun reportProtectionDisabled()

    @POST("api/interventions")
    suspend fun recordIntervention(@Body body: InterventionRequest)

    @GET("api/insights")
    suspend fun getInsights(): InsightsResponse

    @GET("api/interventions/preferences")
    suspend fun getInterventionPreferences(): PreferencesResponse

    @PUT("api/why")
    suspend fun saveWhy(@Body body: WhyRequest)

    @PUT("api/self-help")
    suspend fun saveSelfHelp(@Body body: SelfHelpRequest)

    @POST("api/subscription/sync")
    suspend fun syncSubscription(@Body body: SubscriptionSyncRequest): SubscriptionResponse

    @POST("api/feedback")
    suspend fun submitFeedback(@Body body: FeedbackRequest)

    @GET("api/partners")
    suspend fun getPartners(): PartnerStatusResponse

    @POST("api/partners")
    suspend fun addPartner(@Body body: PartnerRequest): PartnerResponse

    @PUT("api/partners")
    suspend fun updatePartner(@Body body: PartnerRequest): PartnerResponse

    @DELETE("api/partners/{id}")
    suspend fun deletePartner(@Path("id") id: String): OkResponse
}
