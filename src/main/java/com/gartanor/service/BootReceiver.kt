package com.gartanor.service

import android.content.Context
import android.content.Intent
import com.gartanor.data.local.ProtectionPreferences
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Al encender el teléfono, con la protección prendida, vuelve a lanzar el monitor de uso. */
@AndroidEntryPoint
class BootReceiver : Hilt_BootReceiver() {

    @Inject lateinit var prefs: ProtectionPreferences

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
        if (prefs.blockingEnabled()) UsageMonitorService.start(context)
    }
}
