/*
 * Mirrors the stored plan list into Compose state. After each add or remove, it writes to
 * PlanPreferences first and then copies the stored list to UserRepository.
 */
package com.gartanor.presentation.plan

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartanor.data.local.PlanPreferences
import com.gartanor.domain.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class PlanViewModel @Inject constructor(
    private val planPreferences: PlanPreferences,
    private val userRepository: UserRepository,
) : ViewModel() {

    var plans by mutableStateOf<List<String>>(emptyList())
        private set

    init {
        viewModelScope.launch {
            // Each emitted list replaces plans, so the screen shows whatever preferences last
            // emitted.
            planPreferences.plans.collect { plans = it }
        }
    }

    fun add(plan: String) {
        val clean = plan.trim()
        // Blank input is dropped, and "  gym " is stored as "gym".
        if (clean.isEmpty()) return
        viewModelScope.launch { planPreferences.addPlan(clean); sync() }
    }

    fun remove(plan: String) {
        // Filters the in-memory copy, dropping every entry equal to plan, including duplicates.
        viewModelScope.launch { planPreferences.setPlans(plans.filter { it != plan }); sync() }
    }

    // Pushes the stored plans to the user repository; failures are ignored.
    private suspend fun sync() {
        runCatching {
            // Rereads storage because plans may not yet hold the write just made.
            val current = planPreferences.plans.first()
            userRepository.savePlans(current)
        }
    }
}
