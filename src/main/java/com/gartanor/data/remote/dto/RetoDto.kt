/*
 * Holds an integer target, with reason and date kept as plain strings.
 */
package com.gartanor.data.remote.dto

data class RetoDto(val target: Int, val reason: String, val date: String)
