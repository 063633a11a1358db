/*
 * Talks to a remote activation service over HTTP to claim, redeem and check a code for this
 * device, and records the outcome in ActivationPreferences. Each request runs on the IO dispatcher
 * as a blocking OkHttp call, with JSON bodies built and read through Moshi adapters created once
 * at construction. Every request carries the device id from prefs.ensureDeviceId. Each HTTP status
 * and each exception maps to a result value, so the public methods do not throw for network or
 * parse failures. pollActivated builds on recheck, then reads the stored code again to mark the
 * device activated.
 */
package com.gartanor.data.activation

import com.gartanor.data.local.ActivationPreferences
import com.squareup.moshi.Moshi
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

@Singleton
class ActivationRepository @Inject constructor(
    private val prefs: ActivationPreferences,
    moshi: Moshi,
) {
    /**
     * One client per singleton instance, so all calls share its connection pool.
     */
    private val client = OkHttpClient()
    private val json = "application/json; charset=utf-8".toMediaType()
    private val redeemAdapter = moshi.adapter(RedeemBody::class.java)
    private val respAdapter = moshi.adapter(ActivationResponse::class.java)
    private val claimAdapter = moshi.adapter(ClaimBody::class.java)
    private val claimRespAdapter = moshi.adapter(ClaimResponse::class.java)

    /**
     * The trailing slash is trimmed so that each "$base/api/..." path joins with a single slash.
     */
    private val base = "https://api.activation.example/".trimEnd('/')

    /**
     * Register a pending claim for this device and store the returned code.
     * Any failure or unusable response yields [ClaimResult.Offline].
     */
    suspend fun claim(): ClaimResult = withContext(Dispatchers.IO) {
        val deviceId = prefs.ensureDeviceId()
        val body = claimAdapter.toJson(ClaimBody(deviceId))
        val req = Request.Builder()
            .url("$base/api/activation/claim")
            .post(body.toRequestBody(json))
            .build()
        try {
            client.newCall(req).execute().use { resp ->
                if (resp.code != 200) return@withContext ClaimResult.Offline
                val parsed = resp.body?.string()?.let { claimRespAdapter.fromJson(it) }
                val code = parsed?.code
                // A missing body, unparsable JSON or a blank code is treated as no response, so an
                // empty code is never stored.
                if (parsed == null || code.isNullOrBlank()) return@withContext ClaimResult.Offline
                prefs.setClaimedCode(code)
                // The claimed code is always stored first; activation is recorded only when the
                // server says the code is already redeemed.
                if (parsed.activated) prefs.setActivated(code)
                ClaimResult.Ready(code = code, activated = parsed.activated)
            }
        } catch (e: Throwable) {
            ClaimResult.Offline
        }
    }

    /**
     * Poll once for whether the claimed code has been redeemed; if true,
     * activates the device with the stored code.
     */
    suspend fun pollActivated(): Boolean? {
        val result = recheck()
        // False and null pass straight through; only a confirmed true goes on to activation.
        if (result != true) return result
        val code = prefs.code.first()
        // If the code is now missing or blank, nothing is stored, but true is still returned.
        if (!code.isNullOrBlank()) prefs.setActivated(code)
        return result
    }

    suspend fun redeem(code: String): RedeemResult = withContext(Dispatchers.IO) {
        val deviceId = prefs.ensureDeviceId()
        val body = redeemAdapter.toJson(RedeemBody(code = code, deviceId = deviceId))
        val req = Request.Builder()
            .url("$base/api/activation/redeem")
            .post(body.toRequestBody(json))
            .build()
        val result = try {
            client.newCall(req).execute().use { resp ->
                when (resp.code) {
                    200 -> {
                        val parsed = resp.body?.string()?.let { respAdapter.fromJson(it) }
                        // A 200 with a missing or unparsable body, or activated false, is reported
                        // as Invalid rather than Offline.
                        if (parsed?.activated == true) RedeemResult.Success else RedeemResult.Invalid
                    }
                    // 409 maps to UsedElsewhere; every other status, such as 404 or 500, becomes
                    // Invalid.
                    409 -> RedeemResult.UsedElsewhere
                    else -> RedeemResult.Invalid
                }
            }
        } catch (e: Throwable) {
            RedeemResult.Offline
        }
        // This runs after the response is closed and only on Success. It stores the code exactly
        // as the caller passed it.
        if (result is RedeemResult.Success) prefs.setActivated(code)
        result
    }

    /**
     * Ask the server whether this device's stored code is currently active.
     * Returns true if active, false if the server reports it inactive, null if
     * no code is stored or the check itself failed (network/parse).
     */
    suspend fun recheck(): Boolean? = withContext(Dispatchers.IO) {
        // With no stored code, no request is sent.
        val code = prefs.code.first() ?: return@withContext null
        val deviceId = prefs.ensureDeviceId()
        // addQueryParameter percent-encodes the code and device id. A base URL that cannot be
        // parsed makes the method return null.
        val url = "$base/api/activation/status".toHttpUrlOrNull()
            ?.newBuilder()
            ?.addQueryParameter("code", code)
            ?.addQueryParameter("deviceId", deviceId)
            ?.build()
            ?: return@withContext null
        val req = Request.Builder().url(url).get().build()
        try {
            client.newCall(req).execute().use { resp ->
                if (!resp.isSuccessful) return@withContext null
                val parsed = resp.body?.string()?.let { respAdapter.fromJson(it) }
                // This is null when the body is absent or parses to null.
                parsed?.activated
            }
        } catch (e: Throwable) {
            null
        }
    }
}
