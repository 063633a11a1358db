package com.gartanor.service

import android.os.SystemClock

/**
 * Estado compartido entre la cortina ([OverlayService]), el bloqueador y el guardián:
 * si la cortina se muestra, exenciones "no era eso" y escalada por repetición.
 */
object InterventionState {

    /** Tras "no era eso" no se escanea durante este rato (la página vuelve a cargar). */
    private const val BYPASS_PAUSE_MS = 15_000L

    @Volatile var overlayShowing: Boolean = false

    /** La cortina escalada (juegos) está en pantalla: el guardián se endurece. */
    @Volatile var hardening: Boolean = false

    /** Última firma bloqueada; la cortina la exime si el usuario dice "no era eso". */
    @Volatile var lastSignature: String? = null
        private set

    @Volatile private var bypassUntil = 0L
    private val bypassed = HashMap<String, Long>()
    private val blocks = HashMap<String, MutableList<Long>>()

    fun isBypassActive(): Boolean = SystemClock.elapsedRealtime() < bypassUntil

    @Synchronized
    fun isBypassedFor(signature: String): Boolean =
        (bypassed[signature] ?: 0L) > SystemClock.elapsedRealtime()

    fun rememberBlockSignature(signature: String) {
        lastSignature = signature
    }

    /** Cuenta este bloqueo de [pkg] y devuelve cuántos hubo en los últimos [windowMs]. */
    @Synchronized
    fun countBlock(pkg: String, windowMs: Long): Int {
        val now = SystemClock.elapsedRealtime()
        val times = blocks.getOrPut(pkg) { mutableListOf() }
        times.removeAll { now - it > windowMs }
        times += now
        return times.size
    }

    fun isHardening(): Boolean = hardening

    /** Exime [signature] durante [ms] y pausa el escaneo un momento. */
    @Synchronized
    fun bypass(signature: String?, ms: Long) {
        val now = SystemClock.elapsedRealtime()
        if (signature != null) bypassed[signature] = now + ms
        bypassUntil = now + minOf(ms, BYPASS_PAUSE_MS)
    }
}
