/*
 * Holds an integer days count, a nullable nextMilestone, and a lastCheckInAt that defaults to
 * null.
 */
package com.gartanor.data.remote.dto

data class StreakDto(val days: Int, val nextMilestone: Int?, val lastCheckInAt: String? = null)
