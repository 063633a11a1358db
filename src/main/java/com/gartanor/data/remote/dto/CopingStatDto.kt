package com.gartanor.data.remote.dto

data class CopingStatDto(val id: String, val successRate: Double, val sampleSize: Int)
