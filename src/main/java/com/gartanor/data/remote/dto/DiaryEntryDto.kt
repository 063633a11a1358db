package com.gartanor.data.remote.dto

data class DiaryEntryDto(val timestamp: String, val mood: Int, val note: String)
