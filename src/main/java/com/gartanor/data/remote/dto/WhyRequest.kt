package com.gartanor.data.remote.dto

data class WhyRequest(val reasons: List<String>)
