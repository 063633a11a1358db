package com.gartanor.presentation.activation

/** Mensajes inline de la pantalla de activación. */
enum class ActivationError { EMPTY, INVALID, USED_ELSEWHERE, OFFLINE }
