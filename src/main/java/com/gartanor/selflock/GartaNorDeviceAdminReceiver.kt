package com.gartanor.selflock

import android.app.admin.DeviceAdminReceiver
import android.content.Context
import android.content.Intent
import com.gartanor.R
import com.gartanor.data.local.SelfLockPreferences
import com.gartanor.service.OverlayService

/**
 * Receptor de Administrador del dispositivo.
 *
 *  - [onDisableRequested]: con la configuración terminada lanza de inmediato el
 *    arcade y devuelve el aviso de desactivación.
 *  - [onDisabled]: Android lo retiró. Si el bloqueo seguía activo y no había una
 *    liberación en curso, lanza el arcade y reinicia el watchdog; si no, marca el
 *    Administrador como no enrolado.
 */
class GartaNorDeviceAdminReceiver : DeviceAdminReceiver() {

    override fun onDisableRequested(context: Context, intent: Intent): CharSequence {
        if (SelfLock.setupDone) {
            runCatching {
                context.startService(OverlayService.intent(context, null, "selflock"))
            }
        }
        return context.getString(R.string.selflock_admin_disable_warn)
    }

    override fun onEnabled(context: Context, intent: Intent) {
        val prefs = SelfLockPreferences(context.applicationContext)
        runCatching { prefs.blockingSetAdminEnrolled(true) }
        SelfLockWatchdogService.start(context.applicationContext)
    }

    override fun onDisabled(context: Context, intent: Intent) {
        val prefs = SelfLockPreferences(context.applicationContext)
        val releasing = runCatching { prefs.blockingReleasing() }.getOrDefault(false)
        val locked = runCatching { prefs.blockingLocked() }.getOrDefault(false)
        if (!releasing && locked && SelfLock.setupDone) {
            // Se lo retiraron sin liberación en curso: re-captura.
            runCatching {
                context.startService(OverlayService.intent(context, null, "admin_off"))
            }
            SelfLockWatchdogService.start(context.applicationContext)
        } else {
            runCatching { prefs.blockingSetAdminEnrolled(false) }
        }
    }
}
