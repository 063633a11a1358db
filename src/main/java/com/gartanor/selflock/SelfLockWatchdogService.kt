package com.gartanor.selflock

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.accessibility.AccessibilityManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.gartanor.MainActivity
import com.gartanor.R
import com.gartanor.data.local.ActivationPreferences
import com.gartanor.data.local.ProtectionPreferences
import com.gartanor.data.local.SelfLockPreferences
import com.gartanor.service.A11yOverlayHost
import com.gartanor.service.InterventionState
import com.gartanor.service.OverlayService
import com.gartanor.util.Diag
import com.gartanor.util.hasUsageAccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Watchdog del auto-bloqueo:
 *  - observa el estado del blindaje guardado en [SelfLockPreferences],
 *  - acumula el tiempo de espera en base a `elapsedRealtime` y lo persiste periódicamente,
 *  - al cumplirse la espera otorga la liberación y suelta el blindaje,
 *  - si estando bloqueado cae una protección (guard / admin / uso / superposición) de forma
 *    sostenida, muestra la intervención (o una alerta si no se puede tapar la pantalla),
 *  - sin activación suelta el blindaje.
 */
class SelfLockWatchdogService : Service() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private lateinit var prefs: SelfLockPreferences

    // volátiles: las escriben los colectores de preferencias y las lee el poll.
    @Volatile internal var armed = false
    @Volatile internal var adminEnrolled = false
    @Volatile internal var releaseGranted = false
    @Volatile internal var activationSatisfied = true
    @Volatile internal var unlockAt = 0L // fin estimado (epoch ms)
    @Volatile private var waitedMs = 0L // tiempo útil acumulado (durable, no derivado de la hora de reloj)
    @Volatile internal var blockedApps: Set<String> = emptySet()

    /**
     * Zero means no time origin has been taken yet.
     */
    private var lastElapsed = 0L
    private var lastPersistedWaited = 0L
    private var wasShowing = false
    private var graceUntil = 0L
    private var unhealthyTicks = 0
    private var healing = false
    private var granting = false // guarda simple contra otorgar el desbloqueo dos veces
    @Volatile private var standingDown = false // guarda contra soltar el blindaje dos veces (paywall)
    private var wasGated = true // la app estaba sin configurar o sin activar
    private var alerting = false // alerta "no puedo bloquear" visible
    private var lastNagAt = 0L // último nag (epoch ms), para limitar su frecuencia

    override fun onCreate() {
        super.onCreate()
        graceUntil = System.currentTimeMillis() + STARTUP_GRACE_MS
        prefs = SelfLockPreferences(applicationContext)
        startInForeground()
        // Apps bloqueadas: determinan si hace falta el acceso de uso.
        scope.launch { ProtectionPreferences(applicationContext).blockedApps.collect(BlockedAppsCollector(this@SelfLockWatchdogService)) }
        // Observar estado en vivo.
        scope.launch { prefs.armed.collect(ArmedCollector(this@SelfLockWatchdogService)) }
        scope.launch { prefs.unlockAt.collect(UnlockAtCollector(this@SelfLockWatchdogService)) }
        scope.launch { prefs.adminEnrolled.collect(AdminEnrolledCollector(this@SelfLockWatchdogService)) }
        scope.launch { prefs.releaseGranted.collect(ReleaseGrantedCollector(this@SelfLockWatchdogService)) }
        scope.launch { ActivationPreferences(applicationContext).activated.collect(WatchdogActivationCollector(this@SelfLockWatchdogService)) }
        // Restaurar el tiempo útil acumulado (durable). Si la app muere a mitad, se retoma donde quedó.
        scope.launch {
            prefs.waitedMs.distinctUntilChanged().collect { persisted ->
                // El eco de nuestra propia escritura no pisa lo que el poll ya sumó desde entonces.
                if (persisted != lastPersistedWaited) waitedMs = persisted
                // The next persist threshold counts from whatever was last stored, whether this
                // service wrote it or it was read back.
                lastPersistedWaited = persisted
            }
        }
        scope.launch { watchLoop() }
    }

    // Deslizar la app en recientes relanza el servicio.
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        try { start(applicationContext) } catch (_: Throwable) { }
    }

    /**
     * The lock holds only when it is armed, not released, activated and set up; failing any one of
     * these disables the health checks.
     */
    private fun locked(): Boolean = armed && !releaseGranted && activationSatisfied && SelfLock.setupDone

    private suspend fun watchLoop() {
        while (true) {
            // Any exception is swallowed so the loop keeps polling; scope.cancel in onDestroy
            // stops it at the delay.
            try { tick() } catch (_: Throwable) {}
            delay(POLL_MS)
        }
    }

    private fun tick() {
        val now = System.currentTimeMillis()
        val showing = InterventionState.overlayShowing
        // Al despejarse la intervención, abrir una gracia breve antes del siguiente nag.
        if (wasShowing && !showing) graceUntil = now + GRACE_MS
        wasShowing = showing
        // selfHeal is called on every tick; the healing flag keeps repair runs from overlapping.
        selfHeal()
        // Tiempo útil de la espera (independiente de que el blindaje se muestre).
        accumulateWait()
        // Al pasar a estar configurada y activada, abrir gracia.
        val gated = !(SelfLock.setupDone && activationSatisfied)
        // wasGated starts as true, so the first tick that is both set up and activated also opens
        // a 25 s grace.
        if (wasGated && !gated) graceUntil = now + STARTUP_GRACE_MS
        wasGated = gated
        // Sin activación el blindaje no existe: soltarlo para no atrapar al usuario tras un paywall.
        if (!activationSatisfied) {
            if (alerting) clearAlert()
            // This returns before the health checks, so the intervention is never shown without
            // activation.
            if (armed || adminEnrolled) standDownForActivation()
            return
        }
        if (!locked()) {
            if (alerting) clearAlert()
            return
        }

        // All four checks run before branching so the diagnostic log can report each one.
        val guardDown = !guardHealthy()
        val adminDown = !adminHealthy()
        val usageDown = !usageHealthy()
        val overlayDown = !canOverlay()

        if (guardDown || adminDown || usageDown || overlayDown) {
            // Histéresis: solo un fallo sostenido durante UNHEALTHY_TICKS polls dispara el nag.
            unhealthyTicks++
            if (unhealthyTicks >= UNHEALTHY_TICKS) {
                // Sin superposición y sin accesibilidad como host no se puede mostrar el blindaje: avisar.
                if (!canOverlay() && !A11yOverlayHost.available) {
                    Log.w(TAG, "sin superposición ni accesibilidad: no se puede tapar la pantalla")
                    raiseAlert()
                    return
                }
                if (alerting) clearAlert()
                // Solo nagear si no hay overlay mostrándose y no estamos en gracia.
                if (showing) return
                if (now < graceUntil) return
                // Limitar la frecuencia del nag.
                if (now - lastNagAt < NAG_INTERVAL_MS) return
                lastNagAt = now
                // When several checks fail together, the reason reports the first in this order:
                // guard, admin, usage, overlay.
                val reason = when {
                    guardDown -> "guard_off"
                    adminDown -> "admin_off"
                    usageDown -> "usage_off"
                    else -> "overlay_off"
                }
                // Diagnóstico local de qué protección cayó.
                Diag.log("BLINDAJE", "evento" to "caido", "guardDown" to guardDown, "adminDown" to adminDown,
                    "usoDown" to usageDown, "superposicionDown" to overlayDown, "flagConectado" to SelfLock.accessibilityConnected,
                    "sistemaLoVeVivo" to accessibilityAliveForSystem(), "listadoEnAjustes" to listedInSettings(), "ticksSeguidos" to unhealthyTicks)
                try { startService(OverlayService.intent(this, null, reason)) } catch (_: Throwable) {}
            }
            return
        }
        unhealthyTicks = 0
        if (alerting) clearAlert()
    }

    /**
     * Acumula el tiempo útil de la espera leyendo `elapsedRealtime`. Cuando se cumple, otorga la
     * liberación. Persiste el acumulado y el fin estimado cada [PERSIST_EVERY_MS].
     */
    private fun accumulateWait() {
        val nowElapsed = SystemClock.elapsedRealtime()
        val last = lastElapsed
        lastElapsed = nowElapsed
        // lastElapsed moves forward on every tick, even when the wait is not counting, so time
        // spent disarmed or released is never added later as one large step.
        if (!armed || unlockAt <= 0L || releaseGranted) return
        if (last == 0L) return // primer tick: solo fija el origen, no acumula

        // The step is taken from elapsedRealtime, so changing the wall clock neither adds nor
        // removes waiting time; at POLL_MS each step is about 700 ms.
        waitedMs = SelfUnlockClock.advance(waitedMs, nowElapsed - last)
        if (SelfUnlockClock.released(true, waitedMs)) { grantRelease(); return }

        val now = System.currentTimeMillis()
        // For example, if 60_000 was stored and 120_500 has now been waited, the new total is
        // written; at 119_000 nothing is written.
        if (waitedMs - lastPersistedWaited >= PERSIST_EVERY_MS) {
            // This is updated before the async write so that ticks running before the write lands
            // do not start another write.
            lastPersistedWaited = waitedMs
            // The estimated end is recomputed only here, about once a minute; the release decision
            // depends on waitedMs alone.
            val fin = now + SelfUnlockClock.remainingMs(waitedMs)
            scope.launch {
                try { prefs.setWaitedMs(waitedMs); prefs.setUnlockAt(fin) } catch (_: Throwable) {}
            }
        }
    }

    /**
     * La espera se cumplió: marca la liberación, quita el device-admin y limpia el estado del blindaje.
     */
    private fun grantRelease() {
        if (granting) return
        granting = true
        Log.d(TAG, "espera cumplida -> salida habilitada, soltando blindaje")
        scope.launch {
            try {
                // releaseGranted is set first so that locked() turns false and accumulateWait
                // stops counting while the remaining writes finish.
                prefs.setReleaseGranted(true)
                prefs.setReleasing(true)
                SelfLock.controller?.removeDeviceAdmin()
                prefs.setArmed(false)
                prefs.setUnlockAt(0L)
                prefs.setWaitedMs(0L)
                prefs.setAdminEnrolled(false)
                prefs.setReleasing(false)
                // releaseGranted is cleared last, so the next arming does not start already
                // released.
                prefs.setReleaseGranted(false)
            } catch (_: Throwable) { }
            // granting is cleared even after a failed write, so a later tick that still finds the
            // lock armed can try the release again.
            granting = false
        }
    }

    /**
     * Sin activación: suelta el blindaje al instante (quita el device-admin y limpia el estado),
     * sin otorgar la liberación. Un segundo disparo mientras corre es un no-op.
     */
    private fun standDownForActivation() {
        if (standingDown) return
        standingDown = true
        Log.d(TAG, "sin activación -> soltando blindaje (no atrapar tras paywall)")
        scope.launch {
            try {
                prefs.setReleasing(true)
                SelfLock.controller?.removeDeviceAdmin()
                prefs.setArmed(false)
                prefs.setUnlockAt(0L)
                prefs.setWaitedMs(0L)
                prefs.setAdminEnrolled(false)
                prefs.setReleasing(false)
            } catch (_: Throwable) {}
            standingDown = false
        }
    }

    /** Lanza la reparación de protecciones en segundo plano; no corre dos a la vez. */
    private fun selfHeal() {
        if (healing) return
        healing = true
        scope.launch {
            try { SelfLockHealing.heal(prefs) } catch (_: Throwable) {}
            healing = false
        }
    }

    /** Guard sano si cualquiera de las tres señales lo ve vivo. */
    private fun guardHealthy(): Boolean =
        accessibilityAliveForSystem() || SelfLock.accessibilityConnected || listedInSettings()

    /** El sistema lista un servicio de accesibilidad de este paquete como habilitado. */
    private fun accessibilityAliveForSystem(): Boolean = try {
        val am = getSystemService(ACCESSIBILITY_SERVICE) as AccessibilityManager
        am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
            .any { info -> info.id?.startsWith(packageName) == true }
    } catch (_: Throwable) { false }

    /** Sin apps bloqueadas no hace falta el acceso de uso. */
    private fun usageHealthy(): Boolean =
        blockedApps.isEmpty() || hasUsageAccess(this)

    private fun adminHealthy(): Boolean {
        if (!adminEnrolled) return true
        // With no controller available, the admin counts as healthy.
        return SelfLock.controller?.isDeviceAdminActive() ?: true
    }

    private fun canOverlay(): Boolean = Settings.canDrawOverlays(this)

    /** El paquete figura en los servicios de accesibilidad habilitados de los ajustes. */
    private fun listedInSettings(): Boolean = try {
        val list = Settings.Secure.getString(contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES) ?: ""
        // This is a plain substring match on the colon-separated settings value; a null value
        // reads as an empty string and yields false.
        list.contains(packageName)
    } catch (_: Throwable) { false }

    private fun raiseAlert() {
        if (alerting) return
        alerting = true
        try {
            val nm = getSystemService(NotificationManager::class.java)
            nm.createNotificationChannel(
                NotificationChannel(ALERT_CHANNEL_ID, "Blindaje caído", NotificationManager.IMPORTANCE_HIGH),
            )
            nm.notify(
                ALERT_NOTIF_ID,
                NotificationCompat.Builder(this, ALERT_CHANNEL_ID)
                    .setContentTitle(getString(R.string.selflock_alert_title))
                    .setContentText(getString(R.string.selflock_alert_body))
                    .setSmallIcon(R.drawable.ic_launcher_foreground)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setOngoing(true)
                    .setContentIntent(appIntent())
                    .build(),
            )
        } catch (_: Throwable) { }
    }

    private fun clearAlert() {
        alerting = false
        try { getSystemService(NotificationManager::class.java).cancel(ALERT_NOTIF_ID) } catch (_: Throwable) { }
    }

    /**
     * Both notifications share request code 0 and an immutable intent that opens MainActivity.
     */
    private fun appIntent(): PendingIntent = PendingIntent.getActivity(
        this, 0, Intent(this, MainActivity::class.java),
        PendingIntent.FLAG_IMMUTABLE,
    )

    private fun startInForeground() {
        val nm = getSystemService(NotificationManager::class.java)
        // Borrar el canal heredado ("gartanor_selflock") para no dejar un segundo canal.
        try { nm.deleteNotificationChannel(LEGACY_CHANNEL_ID) } catch (_: Throwable) {}
        // Canal mínimo: silencioso, sin badge, sin vibración ni sonido y oculto en la pantalla de bloqueo.
        val channel = NotificationChannel(
            CHANNEL_ID,
            "Blindaje",
            NotificationManager.IMPORTANCE_MIN,
        ).apply {
            setShowBadge(false)
            lockscreenVisibility = Notification.VISIBILITY_SECRET
            enableVibration(false)
            setSound(null, null)
        }
        nm.createNotificationChannel(channel)
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.selflock_watchdog_title))
            .setContentText(getString(R.string.selflock_watchdog_body))
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setOngoing(true)
            .setSilent(true)
            .setShowWhen(false)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
            .setContentIntent(appIntent())
            .build()
        // Starting with API 34, a foreground service must declare its type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(NOTIF_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
        } else {
            startForeground(NOTIF_ID, notification)
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * START_STICKY asks the system to recreate the service after it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    companion object {
        private const val TAG = "SelfLockWatchdog"
        private const val CHANNEL_ID = "gartanor_selflock_min"
        // Canal heredado (versión previa) a borrar para no dejar un segundo canal.
        private const val LEGACY_CHANNEL_ID = "gartanor_selflock"
        private const val NOTIF_ID = 1002
        private const val ALERT_CHANNEL_ID = "gartanor_selflock_alert"
        private const val ALERT_NOTIF_ID = 1003
        private const val POLL_MS = 700L
        private const val GRACE_MS = 20_000L
        // Gracia al arrancar y al pasar a estar configurada y activada.
        private const val STARTUP_GRACE_MS = 25_000L
        // 5 ticks sostenidos a 0.7s ≈ 3.5s: descarta fallos transitorios.
        private const val UNHEALTHY_TICKS = 5
        // Intervalo mínimo entre nags.
        private const val NAG_INTERVAL_MS = 4_000L
        // Persistir el acumulado de espera cada minuto de espera.
        private const val PERSIST_EVERY_MS = 60_000L

        fun start(context: Context) {
            try {
                ContextCompat.startForegroundService(
                    context,
                    Intent(context, SelfLockWatchdogService::class.java),
                )
            } catch (_: Throwable) { }
        }
    }
}
