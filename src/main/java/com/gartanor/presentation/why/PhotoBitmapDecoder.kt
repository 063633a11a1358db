package com.gartanor.presentation.why

import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.CoroutineScope

/** Decodes the photo at [photoPath]; yields null when it can't be read. */
internal class PhotoBitmapDecoder(
    private val photoPath: String,
) : suspend (CoroutineScope) -> ImageBitmap? {
    override suspend fun invoke(scope: CoroutineScope): ImageBitmap? = runCatching {
        BitmapFactory.decodeFile(photoPath)?.asImageBitmap()
    }.getOrNull()
}
