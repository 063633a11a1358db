package com.gartanor.data.update

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.gartanor.BuildConfig
import com.squareup.moshi.Moshi
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Self-update: reads the manifest at `API_BASE_URL + update/latest.json`, offers it when its
 * versionCode is newer than ours, downloads the APK into the app's files and hands it to the
 * package installer.
 */
@Singleton
class UpdateManager @Inject constructor(
    @ApplicationContext private val context: Context,
    moshi: Moshi,
) {
    private val adapter = moshi.adapter(LatestManifest::class.java)
    private val client = OkHttpClient()

    private val _state = MutableStateFlow<UpdateState>(UpdateState.Idle)
    val state: StateFlow<UpdateState> = _state

    /** The published manifest, or null when it can't be read. */
    suspend fun fetchLatest(): LatestManifest? = withContext(Dispatchers.IO) {
        runCatching {
            val request = Request.Builder().url(BuildConfig.API_BASE_URL + MANIFEST_PATH).build()
            client.newCall(request).execute().use { resp ->
                if (resp.isSuccessful) adapter.fromJson(resp.body!!.string()) else null
            }
        }.getOrNull()
    }

    suspend fun checkSilently() = check(manual = false)

    suspend fun checkNow() = check(manual = true)

    private suspend fun check(manual: Boolean) {
        if (_state.value is UpdateState.Downloading) return
        _state.value = UpdateState.Checking(manual)
        val latest = fetchLatest()
        _state.value = when {
            latest == null -> UpdateState.Failed("No se pudo buscar actualizaciones. Revisá tu conexión.", manual)
            latest.versionCode > BuildConfig.VERSION_CODE -> UpdateState.Available(latest)
            else -> UpdateState.UpToDate(manual)
        }
    }

    suspend fun downloadAndInstall(manifest: LatestManifest) {
        _state.value = UpdateState.Downloading(0)
        val apk = runCatching { download(manifest.apkUrl) }.getOrNull()
        if (apk == null) {
            _state.value = UpdateState.Failed("No se pudo descargar la actualización.", manual = true)
            return
        }
        _state.value = UpdateState.Idle
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", apk)
        context.startActivity(
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun dismiss() {
        _state.value = UpdateState.Idle
    }

    private suspend fun download(url: String): File = withContext(Dispatchers.IO) {
        val out = File(File(context.filesDir, "updates").apply { mkdirs() }, "gartanor-update.apk")
        client.newCall(Request.Builder().url(url).build()).execute().use { resp ->
            if (!resp.isSuccessful) throw IOException("HTTP ${resp.code}")
            val body = resp.body!!
            val total = body.contentLength()
            body.byteStream().use { input ->
                out.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    var done = 0L
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        if (total > 0) _state.value = UpdateState.Downloading((done * 100 / total).toInt())
                    }
                }
            }
        }
        out
    }

    private companion object {
        const val MANIFEST_PATH = "update/latest.json"
    }
}
