package com.gartanor.data.remote.dto

data class AuthResponse(val session: SessionDto?, val user: UserDto? = null)
