package com.gartanor.selflock

import com.gartanor.data.local.SelfLockPreferences
import com.gartanor.util.Diag
import kotlinx.coroutines.flow.first

/**
 * AUTOSANACIÓN.
 *
 * Coteja dos hechos para detectar un estado incoherente:
 *
 *  - Hecho A: ¿EL administrador sigue activo en el sistema?        (`isDeviceAdminActive`)
 *  - Hecho B: ¿nuestras preferencias dicen que estamos armados?    (`armed`)
 *
 * Además tiene en cuenta si hay una liberación en curso (`releasing`).
 */
object SelfLockHealing {

    /**
     * Reconcilia el estado de autobloqueo. Si el admin sigue activo pero las preferencias
     * no están armadas, lo re-arma; si hay una liberación en curso y el admin ya no está,
     * la completa. No hace nada si todo está sano o si no hay controlador.
     */
    suspend fun heal(prefs: SelfLockPreferences) {
        // Without a controller the admin state can't be checked, so nothing is read or changed.
        val controller = SelfLock.controller ?: return
        val adminActive = controller.isDeviceAdminActive()
        // Each flow is read once for its current value, and the decision uses only this snapshot.
        val releasing = prefs.releasing.first()
        val armed = prefs.armed.first()

        when (SelfLockHealingRules.decide(adminActive, releasing, armed)) {
            SelfLockHealingRules.Action.NONE -> Unit
            SelfLockHealingRules.Action.FINISH_RELEASE -> {
                // Liberación en curso y admin ya retirado: completamos la limpieza.
                prefs.setArmed(false)
                prefs.setUnlockAt(0L)
                prefs.setAdminEnrolled(false)
                // Cleared last: if an earlier step fails, releasing stays true with the admin
                // gone, so the next heal repeats the whole cleanup.
                prefs.setReleasing(false)
            }
            SelfLockHealingRules.Action.REARM -> {
                // Admin activo con preferencias en cero: lo re-armamos.
                Diag.log(
                    "BLINDAJE",
                    "evento" to "re-armado",
                    "motivo" to "admin-activo-con-preferencias-en-cero",
                )
                // Only reached with releasing false, so that flag is left as it is.
                prefs.setArmed(true)
                prefs.setAdminEnrolled(true)
                prefs.setUnlockAt(0L) // sigue siendo autoborrado permanente, no candado por tiempo
            }
        }
    }
}
