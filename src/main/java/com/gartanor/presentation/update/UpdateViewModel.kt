/*
 * Connects update screens to UpdateManager: its state is exposed directly, and each request is
 * forwarded to it. The suspending check and download calls run in viewModelScope, so they are
 * cancelled when the ViewModel is cleared.
 */
package com.gartanor.presentation.update

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartanor.data.update.LatestManifest
import com.gartanor.data.update.UpdateManager
import com.gartanor.data.update.UpdateState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class UpdateViewModel @Inject constructor(
    private val manager: UpdateManager,
) : ViewModel() {

    val state: StateFlow<UpdateState> = manager.state

    /** True while a newer APK is downloading (Settings shows a row for it). */
    var isDownloading by mutableStateOf(false)
        private set

    /** Asks for the update dialog again (set from Settings). */
    var showUpdateDialog by mutableStateOf(false)

    init {
        // Copies each state change into isDownloading so Compose readers recompose. This
        // collection runs for as long as the ViewModel is alive.
        viewModelScope.launch { state.collect { isDownloading = it is UpdateState.Downloading } }
    }

    /**
     * Each of these returns its Job, so callers can wait for the launched call or cancel it.
     */
    fun checkSilently(): Job = viewModelScope.launch { manager.checkSilently() }
    fun checkNow(): Job = viewModelScope.launch { manager.checkNow() }
    fun update(manifest: LatestManifest): Job = viewModelScope.launch { manager.downloadAndInstall(manifest) }
    /**
     * Called directly rather than launched, so it runs on the caller's thread.
     */
    fun dismiss() = manager.dismiss()
}
