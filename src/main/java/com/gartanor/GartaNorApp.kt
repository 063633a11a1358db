package com.gartanor

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.gartanor.selflock.watchActivation
import com.gartanor.service.DiagUploadWorker
import com.gartanor.service.PingWorker
import com.gartanor.service.UpdateNotifyWorker
import com.gartanor.util.Diag
import dagger.hilt.android.HiltAndroidApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltAndroidApp
class GartaNorApp : Hilt_GartaNorApp(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        super.onCreate()
        Diag.init(this)
        appScope.launch { watchActivation(this@GartaNorApp) }
        DiagUploadWorker.schedule(this)
        PingWorker.schedule(this)
        UpdateNotifyWorker.schedule(this)
    }
}
