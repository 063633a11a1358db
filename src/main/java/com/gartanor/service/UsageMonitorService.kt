package com.gartanor.service

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.gartanor.data.local.CopingPreferences
import com.gartanor.data.local.ProtectionPreferences
import com.gartanor.domain.repository.UserRepository
import com.gartanor.util.Diag
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Vigila qué app está al frente (UsageStats) y, con la protección prendida, lanza
 * [OverlayService] cuando una app bloqueada pasa al frente. No vuelve a lanzarla
 * para la misma app hasta que otra app pase al frente.
 */
@AndroidEntryPoint
class UsageMonitorService : Hilt_UsageMonitorService() {

    @Inject lateinit var protectionPreferences: ProtectionPreferences
    @Inject lateinit var copingPreferences: CopingPreferences
    @Inject lateinit var userRepository: UserRepository

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @Volatile private var enabled = false
    @Volatile private var blockedApps: Set<String> = emptySet()

    private var lastQueryAt = 0L
    private var foregroundPkg: String? = null
    private var fired = false // ya se lanzó la cortina para la app al frente

    override fun onCreate() {
        super.onCreate()
        scope.launch { protectionPreferences.enabled.collect { enabled = it } }
        scope.launch { protectionPreferences.blockedApps.collect { blockedApps = it } }
        scope.launch { watchLoop() }
    }

    private suspend fun watchLoop() {
        while (true) {
            try { tick() } catch (_: Throwable) {}
            delay(POLL_MS)
        }
    }

    private fun tick() {
        val pkg = latestForegroundApp()
        if (pkg != null && pkg != foregroundPkg) {
            foregroundPkg = pkg
            fired = false
        }
        val current = foregroundPkg ?: return
        if (fired || !enabled || current !in blockedApps || InterventionState.overlayShowing) return
        fired = true
        Diag.log("USO", "pkg" to current, "evento" to "app-bloqueada")
        startService(OverlayService.intent(this, current, "app"))
    }

    /** Última app que pasó al frente desde la consulta anterior; null si ninguna. */
    private fun latestForegroundApp(): String? {
        val usm = getSystemService(Context.USAGE_STATS_SERVICE) as? UsageStatsManager ?: return null
        val now = System.currentTimeMillis()
        val begin = if (lastQueryAt == 0L) now - LOOKBACK_MS else lastQueryAt
        lastQueryAt = now
        val events = usm.queryEvents(begin, now) ?: return null
        val event = UsageEvents.Event()
        var pkg: String? = null
        while (events.hasNextEvent()) {
            events.getNextEvent(event)
            // ACTIVITY_RESUMED tiene el mismo valor que el antiguo MOVE_TO_FOREGROUND.
            if (event.eventType == UsageEvents.Event.ACTIVITY_RESUMED) pkg = event.packageName
        }
        return pkg
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        private const val POLL_MS = 1_000L
        private const val LOOKBACK_MS = 10_000L

        fun start(context: Context) {
            try {
                context.startService(Intent(context, UsageMonitorService::class.java))
            } catch (_: Throwable) { }
        }

        fun stop(context: Context) {
            try {
                context.stopService(Intent(context, UsageMonitorService::class.java))
            } catch (_: Throwable) { }
        }
    }
}
