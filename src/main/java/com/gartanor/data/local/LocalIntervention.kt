/*
 * Plain value for one intervention entry; only timestamp and continued are non-nullable.
 */
package com.gartanor.data.local

data class LocalIntervention(
        val timestamp: Long,
        val emotion: String?,
        val copingChosen: String?,
        val continued: Boolean,
        val localHour: Int?,
        val dayOfWeek: Int?,
        val feltAfter: String?
)
