package com.gartanor.data.local

/**
 * Persisted by DiaryPreferences as one line, fields joined by pipes.
 */
data class DiaryEntry(
    /** ISO-8601 local date-time string, serves as a stable id. */
    val timestamp: String,
    val mood: Int,
    /** Free-form note. */
    val note: String,
)
