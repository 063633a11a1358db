package com.gartanor.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.gartanor.BuildConfig
import com.gartanor.MainActivity
import com.gartanor.R
import com.gartanor.data.local.UpdatePreferences
import com.gartanor.data.update.UpdateManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit

/**
 * Busca una versión nueva y, si la hay, avisa con una notificación una sola vez
 * por versión. Tocarla abre la app, donde se ofrece la actualización.
 */
@HiltWorker
class UpdateNotifyWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted params: WorkerParameters,
    private val updateManager: UpdateManager,
    private val updatePreferences: UpdatePreferences
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val latest = updateManager.fetchLatest() ?: return Result.success()
        if (latest.versionCode <= BuildConfig.VERSION_CODE) return Result.success()
        if (latest.versionCode <= updatePreferences.lastNotifiedVersion()) return Result.success()
        notify(latest.versionName)
        updatePreferences.setLastNotifiedVersion(latest.versionCode)
        return Result.success()
    }

    private fun notify(versionName: String?) {
        try {
            val nm = appContext.getSystemService(NotificationManager::class.java) ?: return
            nm.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    appContext.getString(R.string.update_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT,
                ),
            )
            val text = if (versionName.isNullOrBlank()) appContext.getString(R.string.update_notif_text)
            else appContext.getString(R.string.update_notif_text_version, versionName)
            val open = PendingIntent.getActivity(
                appContext, 0, Intent(appContext, MainActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )
            nm.notify(
                NOTIF_ID,
                NotificationCompat.Builder(appContext, CHANNEL_ID)
                    .setContentTitle(appContext.getString(R.string.update_notif_title))
                    .setContentText(text)
                    .setSmallIcon(R.drawable.ic_launcher_foreground)
                    .setAutoCancel(true)
                    .setContentIntent(open)
                    .build(),
            )
        } catch (_: Throwable) { }
    }

    companion object {
        const val NAME = "gartanor_update_notify"
        private const val CHANNEL_ID = "gartanor_update"
        private const val NOTIF_ID = 1004

        fun schedule(context: Context) {
            val request = PeriodicWorkRequestBuilder<UpdateNotifyWorker>(1, TimeUnit.DAYS).build()
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                NAME, ExistingPeriodicWorkPolicy.KEEP, request
            )
        }
    }
}
