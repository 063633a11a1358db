/*
 * Mirrors the stored diary entries into Compose state; each add or remove writes local storage
 * first, then uploads the full list through UserRepository. entries changes only when the
 * preferences flow emits.
 */
package com.gartanor.presentation.diary

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartanor.data.local.DiaryEntry
import com.gartanor.data.local.DiaryPreferences
import com.gartanor.domain.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class DiaryViewModel @Inject constructor(
    private val diaryPreferences: DiaryPreferences,
    private val userRepository: UserRepository
) : ViewModel() {

    var entries by mutableStateOf<List<DiaryEntry>>(emptyList())
        private set

    init {
        viewModelScope.launch {
            diaryPreferences.entries.collect { entries = it }
        }
    }

    fun add(mood: Int, note: String) {
        viewModelScope.launch {
            diaryPreferences.add(mood, note)
            // Called only after the local write returns, within the same coroutine.
            sync()
        }
    }

    fun remove(timestamp: String) {
        viewModelScope.launch {
            diaryPreferences.remove(timestamp)
            sync()
        }
    }

    // Uploads the current diary; failures are ignored
    private suspend fun sync() {
        runCatching {
            // first() reads one snapshot of the flow instead of collecting, and the whole list is
            // sent, not just the change.
            userRepository.saveDiary(diaryPreferences.entries.first())
        }
    }
}
