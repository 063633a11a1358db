package com.gartanor.presentation.learn

import androidx.annotation.StringRes

/** A short lesson: an emoji plus title and body string resources. */
internal data class Lesson(
    val emoji: String,
    @StringRes val title: Int,
    @StringRes val body: Int,
)
