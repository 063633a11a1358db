/*
 * Pairs a required string id with an email that may be null.
 */
package com.gartanor.data.remote.dto

data class UserDto(val id: String, val email: String?)
