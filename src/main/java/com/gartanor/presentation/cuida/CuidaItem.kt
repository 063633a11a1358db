/*
 * Pairs a stable key with an emoji and a localized label resource.
 */
package com.gartanor.presentation.cuida

import androidx.annotation.StringRes

internal data class CuidaItem(val key: String, val emoji: String, @StringRes val label: Int)
