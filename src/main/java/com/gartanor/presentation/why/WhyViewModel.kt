package com.gartanor.presentation.why

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartanor.data.local.WhyPreferences
import com.gartanor.domain.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class WhyViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val whyPreferences: WhyPreferences,
    private val userRepository: UserRepository,
) : ViewModel() {

    private val _reasons = mutableStateOf<List<String>>(emptyList())

    val reasons: List<String> get() = _reasons.value

    private val _photoPath = mutableStateOf<String?>(null)

    val photoPath: String? get() = _photoPath.value

    init {
        viewModelScope.launch { whyPreferences.reasons.collect(ReasonsCollector(this@WhyViewModel)) }
        viewModelScope.launch { whyPreferences.photoPath.collect(PhotoPathCollector(this@WhyViewModel)) }
    }

    internal fun setReasons(value: List<String>) {
        _reasons.value = value
    }

    internal fun setPhotoPath(value: String?) {
        _photoPath.value = value
    }

    fun add(reason: String) {
        val clean = reason.trim()
        if (clean.isEmpty()) return
        viewModelScope.launch { whyPreferences.addReason(clean); sync() }
    }

    fun remove(reason: String) {
        viewModelScope.launch { whyPreferences.setReasons(whyPreferences.reasons.first().filter { it != reason }); sync() }
    }

    /** Copies the picked image into the app's files as `why_photo_<time>.jpg` and stores its path. */
    fun setPhoto(uri: Uri) {
        viewModelScope.launch {
            val old = photoPath
            val path = withContext(Dispatchers.IO) {
                runCatching {
                    val file = File(context.filesDir, "why_photo_${System.currentTimeMillis()}.jpg")
                    context.contentResolver.openInputStream(uri)!!.use { input ->
                        file.outputStream().use { input.copyTo(it) }
                    }
                    file.absolutePath
                }.getOrNull()
            } ?: return@launch
            whyPreferences.setPhotoPath(path)
            old?.let { File(it).delete() }
        }
    }

    fun removePhoto() {
        val old = photoPath
        viewModelScope.launch {
            whyPreferences.setPhotoPath(null)
            old?.let { File(it).delete() }
        }
    }

    // Pushes the stored reasons to the user repository; failures are ignored.
    private suspend fun sync() {
        runCatching {
            userRepository.saveWhy(whyPreferences.reasons.first())
        }
    }
}
