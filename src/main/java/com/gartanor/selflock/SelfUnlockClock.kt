package com.gartanor.selflock

/**
 * Pure, Android-free model of the self-lock "request unlock" cooldown.
 *
 * The unlock wait is cumulative: it only grows by the non-negative deltas
 * passed to [advance] and is capped at [WAIT_MS].
 */
object SelfUnlockClock {
    /** Wait required before a requested selflock may be released. */
    const val WAIT_MS: Long = 24 * 60 * 60 * 1000L

    /**
     * Accumulates observed time for the active request. Negative deltas are
     * ignored, so backward clock jumps never decrease the accumulated wait;
     * the result is capped at WAIT_MS.
     */
    fun advance(waitedMs: Long, deltaMs: Long): Long {
        // Backward clock jumps yield negative deltas; counting them as zero keeps the wait from
        // shrinking.
        val d = if (deltaMs < 0L) 0L else deltaMs
        val next = waitedMs + d
        // Example: 23h waited plus a 2h delta returns 24h (86,400,000 ms).
        return if (next > WAIT_MS) WAIT_MS else next
    }

    /** Whether unlock is allowed: requested AND a full period accumulated. */
    fun released(requested: Boolean, waitedMs: Long): Boolean =
        requested && waitedMs >= WAIT_MS

    /** Remaining wait for display, clamped at zero. */
    fun remainingMs(waitedMs: Long): Long {
        // A waitedMs above WAIT_MS would make this negative.
        val r = WAIT_MS - waitedMs
        return if (r < 0L) 0L else r
    }
}
