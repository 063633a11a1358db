package com.gartanor.domain.model

/** One day cell in a weekly calendar. */
data class WeekDay(
    val label: String,
    val state: DayState,
    val isToday: Boolean = false
)
