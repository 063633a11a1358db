package com.gartanor

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.lifecycleScope
import com.gartanor.data.local.ProtectionPreferences
import com.gartanor.data.local.ReviewPreferences
import com.gartanor.data.local.StorePromoPreferences
import com.gartanor.presentation.common.CrossPlatformPromoDialog
import com.gartanor.presentation.navigation.CleanStreakApp
import com.gartanor.presentation.update.UpdateHost
import com.gartanor.service.UsageMonitorService
import com.gartanor.ui.theme.GartaNorTheme
import com.gartanor.util.LocaleHelper
import com.google.android.play.core.review.ReviewManagerFactory
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var reviewPreferences: ReviewPreferences

    @Inject
    lateinit var storePromoPreferences: StorePromoPreferences

    @Inject
    lateinit var protectionPreferences: ProtectionPreferences

    private var showPromo by mutableStateOf(false)

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            GartaNorTheme {
                CleanStreakApp()
                UpdateHost()
                if (showPromo) {
                    CrossPlatformPromoDialog(onDismiss = {
                        showPromo = false
                        lifecycleScope.launch { storePromoPreferences.markShown() }
                    })
                }
            }
        }
        if (savedInstanceState != null) return
        lifecycleScope.launch {
            if (protectionPreferences.enabled.first()) UsageMonitorService.start(this@MainActivity)
            storePromoPreferences.recordLaunch()
            showPromo = storePromoPreferences.shouldShow()
            reviewPreferences.recordLaunch()
            if (reviewPreferences.shouldRequestReview()) requestReview()
        }
    }

    private suspend fun requestReview() {
        reviewPreferences.markReviewRequested()
        val manager = ReviewManagerFactory.create(this)
        manager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) manager.launchReviewFlow(this, task.result)
        }
    }
}
