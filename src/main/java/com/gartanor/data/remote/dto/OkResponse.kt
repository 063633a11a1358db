/*
 * Carries a single Boolean, ok, compared by value as a data class.
 */
package com.gartanor.data.remote.dto

data class OkResponse(val ok: Boolean)
