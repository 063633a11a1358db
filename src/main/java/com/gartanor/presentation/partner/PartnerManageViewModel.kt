/*
 * Manages one partner contact for a Compose screen. load copies the repository status and its
 * first partner into observable state, the input handlers edit that state, and save or delete
 * write changes back. Each repository call runs in viewModelScope, and a failure becomes
 * errorMessage through toUserMessage instead of being thrown. Whether partnerId is set decides if
 * save updates a partner or creates one.
 */
package com.gartanor.presentation.partner

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartanor.domain.repository.PartnerRepository
import com.gartanor.util.toUserMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class PartnerManageViewModel @Inject constructor(
    private val repo: PartnerRepository,
) : ViewModel() {

    /**
     * Each change replaces the whole value with a copy so Compose recomposes, and only this class
     * assigns it.
     */
    var state by mutableStateOf(PartnerManageState())
        private set

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            state = state.copy(loading = true, errorMessage = null)
            try {
                val status = repo.getStatus()
                // Only the first partner is shown, and any others are ignored.
                val p = status?.partners?.firstOrNull()
                state = if (p != null) {
                    state.copy(
                        loading = false,
                        isPlus = status?.isPlus == true,
                        partnerId = p.id,
                        name = p.name,
                        email = p.email,
                        alertOnFall = p.alertOnFall,
                        alertOnMilestone = p.alertOnMilestone,
                    )
                } else {
                    // With no partner, name, email and the alert flags keep their current values.
                    // Only partnerId is cleared, which makes the next save a create.
                    state.copy(
                        loading = false,
                        isPlus = status?.isPlus == true,
                        partnerId = null,
                    )
                }
            } catch (e: Exception) {
                state = state.copy(loading = false, errorMessage = e.toUserMessage())
            }
        }
    }

    fun onName(v: String) {
        // Editing the text hides an earlier success message, but the alert toggles below do not.
        state = state.copy(name = v, successMessage = null)
    }

    fun onEmail(v: String) {
        state = state.copy(email = v, successMessage = null)
    }

    fun onAlertOnFall(v: Boolean) {
        state = state.copy(alertOnFall = v)
    }

    fun onAlertOnMilestone(v: Boolean) {
        state = state.copy(alertOnMilestone = v)
    }

    fun save() {
        val name = state.name.trim()
        val email = state.email.trim()
        // The trimmed values are checked, so input of only spaces fails here without launching a
        // coroutine.
        if (name.isBlank() || email.isBlank()) {
            state = state.copy(errorMessage = "Completá nombre y email.")
            return
        }
        viewModelScope.launch {
            state = state.copy(saving = true, errorMessage = null, successMessage = null)
            try {
                val pid = state.partnerId
                if (pid != null) {
                    repo.updatePartner(
                        id = pid,
                        name = name,
                        email = email,
                        optedIn = true,
                        alertOnFall = state.alertOnFall,
                        alertOnMilestone = state.alertOnMilestone,
                    )
                } else {
                    // No alert flags are passed when creating, so toggles set before the first
                    // save are not sent.
                    repo.savePartner(
                        name = name,
                        email = email,
                        optedIn = true,
                    )
                }
                state = state.copy(saving = false, successMessage = "Guardado ✓")
                // The reload picks up the new partnerId after a create. load clears errorMessage
                // but not successMessage, so the confirmation stays visible.
                load()
            } catch (e: Exception) {
                state = state.copy(saving = false, errorMessage = e.toUserMessage())
            }
        }
    }

    fun delete() {
        // With no stored partner there is nothing to delete, so the call does nothing.
        val pid = state.partnerId ?: return
        viewModelScope.launch {
            state = state.copy(saving = true, errorMessage = null)
            try {
                repo.deletePartner(pid)
                // Every field is reset to the state defaults except isPlus, which is carried over.
                state = PartnerManageState(loading = false, isPlus = state.isPlus)
            } catch (e: Exception) {
                state = state.copy(saving = false, errorMessage = e.toUserMessage())
            }
        }
    }
}
