package com.gartanor.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import com.gartanor.selflock.SelfLock
import com.gartanor.service.ContentBlockerAccessibilityService

// ── Constants ────────────────────────────────────────────────────────────
private const val ACTION_ACCESSIBILITY_DETAILS = "android.settings.ACCESSIBILITY_DETAILS_SETTINGS"
/**
 * The two fragment-arg keys are read by the Settings app to scroll to and highlight one row.
 */
private const val EXTRA_COMPONENT_NAME = "android.provider.extra.COMPONENT_NAME"
private const val EXTRA_SHOW_FRAGMENT_ARGUMENTS = ":settings:show_fragment_args"
private const val EXTRA_FRAGMENT_ARG_KEY = ":settings:fragment_args_key"

/**
 * Whether the content-blocker AccessibilityService appears in the system's
 * enabled-services list. Pure read of `Settings.Secure` — no side effects.
 */
fun isContentBlockerEnabled(context: Context): Boolean {
    // Compared against the package/fully-qualified-class entries of the enabled list.
    val component = "${context.packageName}/${ContentBlockerAccessibilityService::class.java.name}"

    // A null setting means no list exists, so the service counts as disabled.
    val enabledServices = Settings.Secure.getString(
        context.contentResolver,
        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
    ) ?: return false

    // Entries are colon-separated; matching ignores case.
    val splitter = TextUtils.SimpleStringSplitter(':').apply { setString(enabledServices) }
    return splitter.iterator().asSequence().any { it.equals(component, ignoreCase = true) }
}

/**
 * Deep-link directly to this app's own accessibility toggle via the
 * `ACCESSIBILITY_DETAILS_SETTINGS` + `COMPONENT_NAME` extra/fragment-arg
 * pattern (Android 10 / API 29+). On Android 9 or earlier, or if the
 * details activity can't be started, silently falls back to the flat
 * Accessibility settings list.
 */
fun openAccessibilitySettings(context: Context) {
    // Mark the upcoming settings screen as our own flow before launching it.
    SelfLock.onOwnSettingsFlow()

    // The details action needs API 29 (Q).
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val component = ComponentName(
            context.packageName,
            ContentBlockerAccessibilityService::class.java.name,
        )
        // Produces the package/class string that each extra carries.
        val componentString = component.flattenToString()

        val fragmentArgs = Bundle().apply {
            putString(EXTRA_FRAGMENT_ARG_KEY, componentString)
        }
        val directIntent = Intent(ACTION_ACCESSIBILITY_DETAILS).apply {
            // NEW_TASK allows launching from a non-Activity context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(EXTRA_COMPONENT_NAME, componentString)
            putExtra(EXTRA_FRAGMENT_ARG_KEY, componentString)
            putExtra(EXTRA_SHOW_FRAGMENT_ARGUMENTS, fragmentArgs)
        }
        // A start failure, such as no activity for the action, drops through to the plain list.
        if (runCatching { context.startActivity(directIntent) }.isSuccess) {
            return
        }
    }

    // Fallback — flat list, no auto-highlight of our specific row.
    runCatching {
        // Failure here is swallowed, so the call can end with no screen shown.
        context.startActivity(
            Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
