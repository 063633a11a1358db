/*
 * All five fields default to null, so callers pass only the ones they need.
 */
package com.gartanor.data.remote.dto

data class SelfHelpRequest(val pros: List<String>? = null, val cons: List<String>? = null, val plans: List<String>? = null, val diary: List<DiaryEntryDto>? = null, val reto: RetoDto? = null)
