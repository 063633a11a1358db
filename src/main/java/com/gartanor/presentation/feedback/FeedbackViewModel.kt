/*
 * Submits trimmed user feedback through the API, along with app version and device details, and
 * exposes progress as Compose-observable state that moves from Idle to Sending to Sent or Error;
 * reset returns it to Idle.
 */
package com.gartanor.presentation.feedback

import android.os.Build
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartanor.BuildConfig
import com.gartanor.data.remote.GartaNorApi
import com.gartanor.data.remote.dto.FeedbackRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class FeedbackViewModel @Inject constructor(
    private val api: GartaNorApi,
) : ViewModel() {

    var state by mutableStateOf<FeedbackState>(FeedbackState.Idle)
        private set

    fun send(message: String) {
        val text = message.trim()
        // Blank input, or a call made while a request is in flight, does nothing, so only one
        // submission runs at a time.
        if (text.isEmpty() || state == FeedbackState.Sending) return
        state = FeedbackState.Sending
        viewModelScope.launch {
            // Any exception thrown by the call becomes a failed result, which sets Error instead
            // of crashing.
            val result = runCatching {
                api.submitFeedback(
                    FeedbackRequest(
                        message    = text,
                        appVersion = "${BuildConfig.VERSION_NAME} (vc${BuildConfig.VERSION_CODE})",
                        device     = "${Build.MANUFACTURER} ${Build.MODEL} · Android ${Build.VERSION.RELEASE}",
                    )
                )
            }
            state = if (result.isSuccess) FeedbackState.Sent else FeedbackState.Error
        }
    }

    fun reset() { state = FeedbackState.Idle }
}
