/*
 * Uploads the diagnostic events recorded since the last successful send, once a day, and only
 * while the stored flag allows it. doWork reads the flag and the last-sent stamp from
 * DiagSharePreferences. It asks Diag.buildUpload for the text and a stamp, then posts the text
 * with install, version and device headers. The stamp advances only after a successful response,
 * so the next run resends events from a failed attempt. schedule registers the daily job.
 */
package com.gartanor.service

import android.content.Context
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.gartanor.BuildConfig
import com.gartanor.data.local.DiagSharePreferences
import com.gartanor.util.Diag
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Sube el diario de diagnostico al servidor, pero solo si el usuario lo
 * autorizo. Envia como texto los eventos nuevos desde el ultimo envio.
 */
class DiagUploadWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val prefs: DiagSharePreferences
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        if (!prefs.enabled.first()) return Result.success() // no autorizado

        val base = "https://diag.example/".trimEnd('/')
        if (base.isBlank()) return Result.success() // sin backend

        val since = prefs.lastSentStamp()
        // A null result means there is nothing to send, so the run ends as success without a
        // request.
        val (text, lastStamp) = Diag.buildUpload(since) ?: return Result.success()
        val installId = prefs.ensureInstallId()

        val ok = withContext(Dispatchers.IO) {
            // Any exception while building or executing the call becomes false through
            // getOrDefault.
            runCatching {
                val req = Request.Builder()
                    .url("$base/api/diag")
                    .header("x-install-id", installId)
                    .header("x-app-version", "${BuildConfig.VERSION_NAME} (vc${BuildConfig.VERSION_CODE})")
                    .header("x-device", "${Build.MANUFACTURER} ${Build.MODEL} / Android ${Build.VERSION.RELEASE}")
                    .post(text.toRequestBody("text/plain; charset=utf-8".toMediaType()))
                    .build()
                // use closes the response body; isSuccessful is true only for HTTP 200–299.
                OkHttpClient().newCall(req).execute().use { it.isSuccessful }
            }.getOrDefault(false)
        }

        Diag.log("DIARIO-ENVIO", "ok" to ok, "caracteres" to text.length)
        if (ok) prefs.setLastSentStamp(lastStamp) // avanza el puntero solo si salio bien
        // Success is returned even when the upload failed, so WorkManager does not retry early;
        // the next daily run tries again.
        return Result.success()
    }

    companion object {
        const val NAME = "gartanor_diag_upload"

        fun schedule(context: Context) {
            val request = PeriodicWorkRequestBuilder<DiagUploadWorker>(1, TimeUnit.DAYS).build()
            // KEEP leaves an already enqueued job with this name in place, so repeated calls do
            // not restart its period.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                NAME, ExistingPeriodicWorkPolicy.KEEP, request
            )
        }
    }
}
