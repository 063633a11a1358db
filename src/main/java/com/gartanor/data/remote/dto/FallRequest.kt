package com.gartanor.data.remote.dto

data class FallRequest(val note: String?)
