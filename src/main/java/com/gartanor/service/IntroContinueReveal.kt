package com.gartanor.service

import android.view.View
import android.widget.Button
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Oculta la pista y muestra el botón de continuar tras 3 s. */
internal class IntroContinueReveal(
    private val hint: TextView,
    private val continueBtn: Button,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000L)
        hint.visibility = View.GONE
        continueBtn.visibility = View.VISIBLE
    }
}
