package com.gartanor.selflock

import android.content.Context
import com.gartanor.data.local.SelfLockPreferences
import com.gartanor.util.Diag
import kotlinx.coroutines.flow.first

/**
 * Barrido al arrancar el proceso: una liberación ya concedida que quedó a medias
 * (el proceso murió antes de soltar el blindaje) se completa.
 */
suspend fun selfLockSweep(context: Context) {
    val prefs = SelfLockPreferences(context)
    if (!prefs.armed.first() || !prefs.releaseGranted.first()) return
    Diag.log("BLINDAJE", "evento" to "barrido", "motivo" to "liberacion-concedida-a-medias")
    prefs.setReleasing(true)
    SelfLock.controller?.removeDeviceAdmin()
    prefs.setArmed(false)
    prefs.setUnlockAt(0L)
    prefs.setWaitedMs(0L)
    prefs.setReleaseGranted(false)
    prefs.setAdminEnrolled(false)
    prefs.setReleasing(false)
}
