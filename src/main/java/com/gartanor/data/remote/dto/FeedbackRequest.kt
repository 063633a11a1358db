/*
 * Holds a feedback message plus an optional app version and device, both defaulting to null.
 */
package com.gartanor.data.remote.dto

data class FeedbackRequest(
    val message: String,
    val appVersion: String? = null,
    val device: String? = null,
)
