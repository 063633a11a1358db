package com.gartanor.presentation.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

/** Whether a permission is granted, checked again each time the screen resumes (back from settings). */
@Composable
fun rememberGrantedState(check: () -> Boolean): State<Boolean> {
    val granted = remember { mutableStateOf(check()) }
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { granted.value = check() }
    return granted
}
