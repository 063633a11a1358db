package com.gartanor.service

import android.accessibilityservice.AccessibilityService
import android.content.Context
import android.view.WindowManager
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Holds a weak reference to the running accessibility service and hands out its
 * window manager. Listeners are notified whenever the service attaches or detaches.
 */
object A11yOverlayHost {
    @Volatile
    private var service: WeakReference<AccessibilityService>? = null

    @Volatile
    var generation: Int = 0
        private set

    private val listeners = CopyOnWriteArraySet<() -> Unit>()

    val available: Boolean get() = service?.get() != null

    fun attach(service: AccessibilityService) {
        this.service = WeakReference(service)
        generation++
        notifyListeners()
    }

    fun detach(service: AccessibilityService) {
        if (this.service?.get() !== service) return
        this.service = null
        generation++
        notifyListeners()
    }

    fun windowManager(): WindowManager? =
        service?.get()?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager

    fun addListener(listener: () -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: () -> Unit) {
        listeners.remove(listener)
    }

    private fun notifyListeners() {
        listeners.forEach { runCatching { it() } }
    }
}
