package com.gartanor.domain.repository

import kotlinx.coroutines.flow.Flow

/**
 * Autenticación con correo y contraseña.
 */
interface AuthRepository {
    suspend fun registerWithEmail(email: String, password: String)
    suspend fun loginWithEmail(email: String, password: String)
    suspend fun logout()
    /** Borra la cuenta. */
    suspend fun deleteAccount()
    /**
     * Exposed as a Flow so callers can observe session changes over time.
     */
    val isLoggedIn: Flow<Boolean>
}
