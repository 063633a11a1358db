/*
 * Moshi maps the access_token and refresh_token JSON keys, and only the refresh token may be null.
 */
package com.gartanor.data.remote.dto

import com.squareup.moshi.Json

data class SessionDto(@Json(name = "access_token") val accessToken: String, @Json(name = "refresh_token") val refreshToken: String?)
