/*
 * Four integer counters, of which only totalInterventions has a default, which is zero.
 */
package com.gartanor.data.remote.dto

data class StatsDto(val fallsThisMonth: Int, val interventionsThisMonth: Int, val totalFalls: Int, val totalInterventions: Int = 0)
