package com.gartanor.util

import java.io.IOException
import retrofit2.HttpException

/** A short Spanish message for an error shown to the user. */
fun Exception.toUserMessage(): String = when (this) {
    is IOException -> "Sin conexión. Revisá tu internet e intentá de nuevo."
    is HttpException -> "El servidor respondió con un error (${code()}). Intentá de nuevo."
    else -> message?.takeIf { it.isNotBlank() } ?: "Algo salió mal. Intentá de nuevo."
}
