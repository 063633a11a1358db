package com.gartanor.util

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import com.gartanor.selflock.SelfLock

/** Whether the user granted usage access (needed to see the app in front). */
fun hasUsageAccess(context: Context): Boolean {
    val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    val mode = appOps.unsafeCheckOpNoThrow(
        AppOpsManager.OPSTR_GET_USAGE_STATS,
        Process.myUid(),
        context.packageName,
    )
    return mode == AppOpsManager.MODE_ALLOWED
}

/** Whether the app may draw over other apps. */
fun canDrawOverlays(context: Context): Boolean = Settings.canDrawOverlays(context)

/** Whether the app is exempt from battery optimizations. */
fun isIgnoringBatteryOptimizations(context: Context): Boolean {
    val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    return power.isIgnoringBatteryOptimizations(context.packageName)
}

/**
 * Opens the first settings screen among [actions] that starts, each tried for this app
 * (`package:` data) first and then plain.
 */
fun openAppSettingsScreen(context: Context, vararg actions: String) {
    // Mark the upcoming settings screen as our own flow before launching it.
    SelfLock.onOwnSettingsFlow()
    val packageUri = Uri.parse("package:${context.packageName}")
    for (action in actions) {
        val perApp = Intent(action, packageUri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (runCatching { context.startActivity(perApp) }.isSuccess) return
        val plain = Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (runCatching { context.startActivity(plain) }.isSuccess) return
    }
}

/** Opens this app's system "App info" screen. */
fun openAppDetailsSettings(context: Context) {
    openAppSettingsScreen(context, Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
}
