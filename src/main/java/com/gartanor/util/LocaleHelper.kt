package com.gartanor.util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * The app's own language choice, kept in plain SharedPreferences so it can be read in
 * `attachBaseContext`. An empty tag means "follow the system".
 */
object LocaleHelper {

    data class Language(val tag: String, val displayName: String)

    val SUPPORTED = listOf(
        Language("es", "Español"),
    )

    private const val PREFS = "gartanor_locale"
    private const val KEY_TAG = "tag"

    fun currentTag(context: Context): String =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TAG, null).orEmpty()

    /** Stores the choice; the caller recreates the Activity so [wrap] applies it. */
    fun setLanguage(context: Context, tag: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TAG, tag).commit()
    }

    /** The [base] context with the stored language applied; use from `attachBaseContext`. */
    fun wrap(base: Context): Context {
        val tag = currentTag(base).ifEmpty { return base }
        val locale = Locale.forLanguageTag(tag)
        Locale.setDefault(locale)
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale)
        return base.createConfigurationContext(config)
    }
}
