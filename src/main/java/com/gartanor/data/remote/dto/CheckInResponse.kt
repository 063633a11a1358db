package com.gartanor.data.remote.dto

data class CheckInResponse(val streakDays: Int)
