/*
 * A background worker that calls UserRepository.ping. It reports success, or asks WorkManager to
 * retry when the call throws an Exception. schedule enqueues it as unique periodic work under
 * NAME, running once a day.
 */
package com.gartanor.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.gartanor.domain.repository.UserRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit

/**
 * Background "ping" through UserRepository; on any error the work is retried.
 */
class PingWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val userRepository: UserRepository
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result = try {
        userRepository.ping()
        Result.success()
    } catch (e: Exception) {
        Result.retry()
    }

    companion object {
        const val NAME = "gartanor_ping"

        fun schedule(context: Context) {
            val request = PeriodicWorkRequestBuilder<PingWorker>(1, TimeUnit.DAYS).build()
            // KEEP leaves an already enqueued job with this name in place, so calling schedule
            // again does not restart its period.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                NAME, ExistingPeriodicWorkPolicy.KEEP, request
            )
        }
    }
}
