package com.gartanor.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.gartanor.data.local.ProtectionChange
import com.gartanor.data.local.ProtectionPreferences
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.first
import java.util.concurrent.TimeUnit

/**
 * Lleva a cabo con retraso la desactivacion (o relajacion) de la proteccion que
 * quedo como "pendiente". Al correr, si el instante ya paso, aplica los cambios
 * relajados.
 */
class DisableProtectionWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted params: WorkerParameters,
    private val prefs: ProtectionPreferences
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val pendingAt = prefs.pendingDisableAt.first()
        // Zero means nothing is pending. A run before the deadline changes nothing and ends as
        // success.
        if (pendingAt == 0L || System.currentTimeMillis() < pendingAt) return Result.success()
        applyPending(appContext, prefs)
        return Result.success()
    }

    companion object {
        const val NAME = "gartanor_disable_protection"

        /** Espera entre ordenar desactivar y que se cumpla. */
        const val DISABLE_COOLDOWN_MINUTES = 30L

        /**
         * Aplica las relajaciones programadas: cada bloqueo relajado se apaga, y si
         * estaba pendiente el maestro, tambien se apaga la proteccion y se corta el
         * servicio. Sin cambios registrados se trata como el maestro.
         */
        suspend fun applyPending(context: Context, prefs: ProtectionPreferences) {
            // An empty set counts as the master change, so it turns protection off and stops the
            // service.
            val changes = prefs.pendingChanges.first().ifEmpty { setOf(ProtectionChange.MASTER.key) }
            if (ProtectionChange.ADULT_CONTENT.key in changes) prefs.setBlockAdultContent(false)
            if (ProtectionChange.KEYWORDS.key in changes) prefs.setBlockKeywords(false)
            if (ProtectionChange.MASTER.key in changes) {
                prefs.setEnabled(false)
                UsageMonitorService.stop(context)
            }
            // Clearing both values means a later run finds zero and does nothing again.
            prefs.setPendingDisableAt(0L)
            prefs.setPendingChanges(emptySet())
        }

        fun schedule(context: Context) {
            val request = OneTimeWorkRequestBuilder<DisableProtectionWorker>()
                .setInitialDelay(DISABLE_COOLDOWN_MINUTES, TimeUnit.MINUTES)
                .build()
            // REPLACE drops any queued job, so a new order restarts the full cooldown delay.
            WorkManager.getInstance(context).enqueueUniqueWork(
                NAME, ExistingWorkPolicy.REPLACE, request
            )
        }

        fun cancel(context: Context) {
            // This only removes the queued job. The pending instant and changes stay stored in
            // prefs.
            WorkManager.getInstance(context).cancelUniqueWork(NAME)
        }
    }
}
