/*
 * Holds bestByEmotion, a map whose keys and values are both strings.
 */
package com.gartanor.data.remote.dto

data class PreferencesResponse(val bestByEmotion: Map<String, String>)
