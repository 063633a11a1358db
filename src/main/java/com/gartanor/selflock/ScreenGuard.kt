package com.gartanor.selflock

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent

interface ScreenGuard {
    fun onEvent(service: AccessibilityService, event: AccessibilityEvent)

    /** Se llama antes de que el usuario entre a su propio flujo de ajustes. */
    fun onOwnSettingsFlow() {}

    /** Se llama cuando el servicio de Accesibilidad se conecta. */
    fun onAccessibilityConnected() {}
}
