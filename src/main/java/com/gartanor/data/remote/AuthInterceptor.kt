package com.gartanor.data.remote

import com.gartanor.data.local.SessionDataStore
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the session's access token as a Bearer header. */
class AuthInterceptor @Inject constructor(
    private val session: SessionDataStore,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = session.blockingAccessToken()
        if (token.isNullOrBlank()) return chain.proceed(chain.request())
        return chain.proceed(
            chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        )
    }
}
