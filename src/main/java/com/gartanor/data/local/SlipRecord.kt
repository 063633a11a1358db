/*
 * Holds one slip entry as five text fields, compared by value.
 */
package com.gartanor.data.local

data class SlipRecord(
    val timestamp: String,
    val trigger: String,
    val vulnerability: String,
    val chain: String,
    val plan: String,
)
