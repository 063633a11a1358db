package com.gartanor.service

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.gartanor.data.local.SelfLockPreferences
import com.gartanor.selflock.SelfLockWatchdogService
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.first
import java.util.concurrent.TimeUnit

/**
 * Al cumplirse la espera pedida para soltar el candado, se asegura de que el
 * watchdog esté vivo: él otorga la liberación según [com.gartanor.selflock.SelfUnlockClock].
 */
@HiltWorker
class SelfUnlockWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted params: WorkerParameters,
    private val prefs: SelfLockPreferences
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        if (!prefs.armed.first() || prefs.unlockAt.first() <= 0L) return Result.success()
        SelfLockWatchdogService.start(appContext)
        return Result.success()
    }

    companion object {
        const val NAME = "gartanor_self_unlock"

        fun schedule(context: Context, delayMs: Long) {
            val request = OneTimeWorkRequestBuilder<SelfUnlockWorker>()
                .setInitialDelay(delayMs.coerceAtLeast(0L), TimeUnit.MILLISECONDS)
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork(
                NAME, ExistingWorkPolicy.REPLACE, request
            )
        }

        fun cancel(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork(NAME)
        }
    }
}
