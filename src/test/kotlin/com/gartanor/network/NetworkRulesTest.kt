package com.gartanor.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.gartanor.data.activation.ActivationRepository
import com.gartanor.data.activation.ClaimResult
import com.gartanor.data.activation.RedeemResult
import com.gartanor.data.local.ActivationPreferences
import com.gartanor.data.local.SessionDataStore
import com.gartanor.data.remote.AuthInterceptor
import com.gartanor.data.remote.TokenAuthenticator
import com.gartanor.di.NetworkModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** Issue #3's network rules: a 401 refreshes the session once; activation without its server stays offline. */
@RunWith(RobolectricTestRunner::class)
class NetworkRulesTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun unauthorisedRefreshesOnceThenRetriesOrGivesUp() = runBlocking {
        val session = SessionDataStore(context)
        session.clear()
        session.saveSession("viejo", "refresco-1")
        val api = NetworkModule.provideApi(NetworkModule.provideRetrofit(
            NetworkModule.provideOkHttpClient(AuthInterceptor(session), TokenAuthenticator(session)),
            NetworkModule.provideMoshi(),
        ))
        val seen = mutableListOf<String>()
        var accepted = "Bearer nuevo"
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                seen += "${request.path} ${request.getHeader("Authorization")}"
                return when {
                    request.path == "/api/auth/refresh" ->
                        MockResponse().setBody("""{"access_token":"nuevo","refresh_token":"refresco-2"}""")
                    request.getHeader("Authorization") == accepted -> MockResponse()
                    else -> MockResponse().setResponseCode(401)
                }
            }
        }
        server.start(18080)
        try {
            api.ping()
            assertEquals(listOf("/api/ping Bearer viejo", "/api/auth/refresh null", "/api/ping Bearer nuevo"), seen)
            assertEquals("nuevo", session.blockingAccessToken())
            assertEquals("refresco-2", session.blockingRefreshToken())

            seen.clear()
            accepted = "nadie"
            assertEquals(401, runCatching { api.ping() }.exceptionOrNull().let { (it as HttpException).code() })
            assertEquals(listOf("/api/ping Bearer nuevo", "/api/auth/refresh null", "/api/ping Bearer nuevo"), seen)

            seen.clear()
            session.clearTokens()
            assertEquals(401, runCatching { api.ping() }.exceptionOrNull().let { (it as HttpException).code() })
            assertEquals(listOf("/api/ping null"), seen)
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun activationWithoutItsServerIsOfflineAndNeverActivates() = runBlocking {
        val prefs = ActivationPreferences(context)
        prefs.clearActivation()
        val repo = ActivationRepository(prefs, NetworkModule.provideMoshi())
        assertEquals(ClaimResult.Offline, repo.claim())
        assertEquals(RedeemResult.Offline, repo.redeem("ABCD-1234"))
        prefs.setClaimedCode("ABCD-1234")
        assertNull(repo.pollActivated())
        assertFalse(prefs.activated.first())
    }
}
