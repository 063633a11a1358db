package com.gartanor.presentation.onboarding

/** Form of the onboarding partner step. */
data class PartnerFormState(
    val name: String = "",
    val email: String = "",
    val accepted: Boolean = false,
    val saving: Boolean = false,
    val errorMessage: String? = null,
)
