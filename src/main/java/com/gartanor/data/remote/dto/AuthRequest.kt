package com.gartanor.data.remote.dto

data class AuthRequest(val email: String, val password: String)
