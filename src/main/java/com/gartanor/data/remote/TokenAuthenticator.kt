package com.gartanor.data.remote

import com.gartanor.BuildConfig
import com.gartanor.data.local.SessionDataStore
import com.gartanor.data.remote.dto.SessionDto
import com.gartanor.di.NetworkModule
import javax.inject.Inject
import okhttp3.Authenticator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.Route
import org.json.JSONObject

/**
 * On a 401, refreshes the session once with the stored refresh token and retries the request
 * with the new access token. Gives up when the request was already a retry or there is no
 * refresh token.
 */
class TokenAuthenticator @Inject constructor(
    private val session: SessionDataStore,
) : Authenticator {

    private val adapter = NetworkModule.provideMoshi().adapter(SessionDto::class.java)

    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.priorResponse != null) return null
        val refreshToken = session.blockingRefreshToken() ?: return null
        val fresh = refresh(refreshToken) ?: return null
        session.blockingSaveSession(fresh.accessToken, fresh.refreshToken)
        return response.request.newBuilder()
            .header("Authorization", "Bearer ${fresh.accessToken}")
            .build()
    }

    private fun refresh(refreshToken: String): SessionDto? = runCatching {
        val body = JSONObject().put("refresh_token", refreshToken).toString()
        val request = Request.Builder()
            .url(BuildConfig.API_BASE_URL + "api/auth/refresh")
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()
        OkHttpClient().newCall(request).execute().use { resp ->
            if (resp.isSuccessful) adapter.fromJson(resp.body!!.string()) else null
        }
    }.getOrNull()
}
