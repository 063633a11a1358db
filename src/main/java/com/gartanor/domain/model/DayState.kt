package com.gartanor.domain.model

/** State of one day in the week strip. */
enum class DayState { CLEAN, RELAPSE, NONE }
