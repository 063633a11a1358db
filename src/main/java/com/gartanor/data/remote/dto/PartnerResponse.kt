/*
 * Wraps exactly one non-null PartnerDto in its partner field.
 */
package com.gartanor.data.remote.dto

data class PartnerResponse(val partner: PartnerDto)
