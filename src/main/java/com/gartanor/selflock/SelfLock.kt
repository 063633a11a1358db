package com.gartanor.selflock

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent

object SelfLock {

    @Volatile
    var guard: ScreenGuard? = null

    @Volatile
    var controller: LockController? = null

    /** ¿La Accesibilidad está conectada ahora? */
    @Volatile
    var accessibilityConnected: Boolean = false

    /** La activación está verificada. Arranca en true. */
    @Volatile
    var activationSatisfied: Boolean = true

    /** La configuración del bloqueo está terminada. Arranca en true. */
    @Volatile
    var setupDone: Boolean = true

    fun onAccessibilityEvent(service: AccessibilityService, event: AccessibilityEvent) {
        guard?.onEvent(service, event)
    }

    /** Avisa al guardián de que empieza un flujo de ajustes propio. */
    fun onOwnSettingsFlow() {
        guard?.onOwnSettingsFlow()
    }

    /** Avisa al guardián de que la Accesibilidad se conectó. */
    fun onAccessibilityConnected() {
        guard?.onAccessibilityConnected()
    }
}
