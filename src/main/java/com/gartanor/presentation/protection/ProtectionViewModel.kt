package com.gartanor.presentation.protection

import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartanor.data.local.ProtectionChange
import com.gartanor.data.local.ProtectionPreferences
import com.gartanor.data.local.SelfLockPreferences
import com.gartanor.domain.repository.PartnerRepository
import com.gartanor.domain.repository.UserRepository
import com.gartanor.selflock.SelfLock
import com.gartanor.service.BlockLists
import com.gartanor.service.DisableProtectionWorker
import com.gartanor.service.SelfUnlockWorker
import com.gartanor.service.UsageMonitorService
import com.gartanor.util.Diag
import com.gartanor.util.hasUsageAccess
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class ProtectionViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val prefs: ProtectionPreferences,
    private val selfLock: SelfLockPreferences,
    private val userRepository: UserRepository,
    private val partnerRepository: PartnerRepository,
) : ViewModel() {

    var state by mutableStateOf(ProtectionUiState())
        internal set

    init {
        viewModelScope.launch {
            val apps = withContext(Dispatchers.IO, LaunchableAppsLoader(this@ProtectionViewModel))
            val recent = withContext(Dispatchers.IO, RecentAppsLoader(this@ProtectionViewModel))
            // Both lists are loaded one after the other, and loadingApps turns false only after
            // both are in.
            state = state.copy(apps = apps, recentApps = recent, loadingApps = false)
        }
        viewModelScope.launch {
            prefs.blockedApps.collect(BlockedAppsCollector(this@ProtectionViewModel))
        }
        viewModelScope.launch {
            prefs.enabled.collect(EnabledCollector(this@ProtectionViewModel))
        }
        viewModelScope.launch {
            prefs.blockAdultContent.collect(BlockAdultContentCollector(this@ProtectionViewModel))
        }
        viewModelScope.launch {
            prefs.blockKeywords.collect(BlockKeywordsCollector(this@ProtectionViewModel))
        }
        viewModelScope.launch {
            prefs.pendingDisableAt.collect(PendingDisableAtCollector(this@ProtectionViewModel))
        }
        viewModelScope.launch {
            prefs.pendingChanges.collect(PendingChangesCollector(this@ProtectionViewModel))
        }
        viewModelScope.launch {
            selfLock.armed.collect(SelfLockArmedCollector(this@ProtectionViewModel))
        }
        viewModelScope.launch {
            selfLock.unlockAt.collect(SelfLockUnlockAtCollector(this@ProtectionViewModel))
        }
        viewModelScope.launch {
            selfLock.releaseGranted.collect(SelfLockReleaseGrantedCollector(this@ProtectionViewModel))
        }
        // Auto-limpieza: si la liberación ya se concedió, libero el candado aquí mismo.
        viewModelScope.launch {
            // If the release was granted while the screen was closed, it is completed here when
            // the screen opens.
            if (selfLock.armed.first() && selfLock.releaseGranted.first()) releaseSelfLockNow()
        }
        // Nombre del primer compa que ya aceptó, si lo hay.
        viewModelScope.launch {
            val partnerName = runCatching {
                // The first partner who opted in is used. On failure or when there is none, the
                // name stays as it was.
                partnerRepository.getStatus().partners.firstOrNull { it.optedIn }?.name
            }.getOrNull()
            if (partnerName != null) {
                state = state.copy(partnerName = partnerName)
            }
        }
        // Si la espera de un cambio ya venció, lo aplico al abrir la pantalla.
        viewModelScope.launch {
            val at = prefs.pendingDisableAt.first()
            // Zero means no wait is pending. A deadline that has already passed is applied on open
            // instead of waiting for the worker.
            if (at != 0L && System.currentTimeMillis() >= at) applyDisableNow()
        }
    }

    /** Aplica ya los cambios en espera. */
    private suspend fun applyDisableNow() {
        DisableProtectionWorker.applyPending(context, prefs)
    }

    /** Candado duro activo y todavía sin orden de liberación. */
    private suspend fun selfLockLocked(): Boolean =
        selfLock.armed.first() && !selfLock.releaseGranted.first()

    /** Apps usadas en las últimas 24 h, en orden de uso. */
    internal fun loadRecentApps(): List<AppInfo> = runCatching {
        // This return leaves the whole function, giving an empty list without usage access. Any
        // other failure also falls back to empty.
        if (!hasUsageAccess(context)) return emptyList()
        val mgr = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val now = System.currentTimeMillis()
        val stats = mgr.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - RECENT_WINDOW_MS, now)
        val pm = context.packageManager
        // Sort before distinct so each package keeps its most recent entry. Take comes last, so up
        // to MAX_RECENT apps remain after the excluded ones are removed.
        stats.asSequence()
            .filter { it.totalTimeInForeground > 0L }
            .sortedWith(RecentlyUsedFirstComparator())
            .map { it.packageName }
            .distinct()
            .filterNot { pkg ->
                pkg == context.packageName ||
                    NO_BLOQUEABLES.any { pkg == it || pkg.startsWith(it) }
            }
            .filterNot { it in BlockLists.SUPPORTED_BROWSERS }
            .map { pkg ->
                val label = runCatching { pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString() }
                    .getOrDefault(pkg)
                AppInfo(pkg, label)
            }
            .take(MAX_RECENT)
            .toList()
    }.getOrDefault(emptyList())

    /** Todas las apps lanzables del dispositivo, sin navegadores ni duplicados. */
    internal fun loadLaunchableApps(): List<AppInfo> {
        val pm = context.packageManager
        // Each source fails on its own and yields an empty list, so one failing query does not
        // hide the other's apps.
        val byLauncher = runCatching {
            pm.queryIntentActivities(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
                0,
            ).mapNotNull { resolve ->
                val pkg = resolve.activityInfo.packageName
                if (pkg == context.packageName) return@mapNotNull null
                AppInfo(pkg, resolve.loadLabel(pm).toString())
            }
        }.getOrDefault(emptyList())
        val byLaunchIntent = runCatching {
            pm.getInstalledApplications(0).mapNotNull { info ->
                if (info.packageName == context.packageName) return@mapNotNull null
                pm.getLaunchIntentForPackage(info.packageName) ?: return@mapNotNull null
                AppInfo(info.packageName, pm.getApplicationLabel(info).toString())
            }
        }.getOrDefault(emptyList())
        // distinctBy keeps the first entry, so the launcher label wins over the application label
        // for the same package.
        return (byLauncher + byLaunchIntent)
            .filterNot { it.packageName in BlockLists.SUPPORTED_BROWSERS }
            .distinctBy { it.packageName }
            .sortedWith(AppLabelComparator())
    }

    fun setAppBlocked(packageName: String, blocked: Boolean) {
        viewModelScope.launch {
            // The whole set is read, changed and written back, so adding a package that is already
            // there or removing one that is absent leaves it unchanged.
            val current = prefs.blockedApps.first().toMutableSet()
            if (blocked) current += packageName else current -= packageName
            Diag.log("APP-BLOQUEADA", "pkg" to packageName, "bloqueada" to blocked)
            prefs.setBlockedApps(current)
        }
    }

    fun setEnabled(enabled: Boolean) {
        // Turning off only happens through requestDisable and its wait.
        if (!enabled) return // desde acá solo se puede prender
        viewModelScope.launch {
            prefs.setEnabled(true)
            UsageMonitorService.start(context)
        }
    }

    /**
     * Pedir apagar la protección: inicia una espera de 30 min y lo reporta.
     * No la apaga todavía — se aplica al cumplirse la espera. Si la acción se repite,
     * reinicia el conteo.
     */
    fun requestDisable(change: ProtectionChange) {
        viewModelScope.launch {
            // Candado duro activo: no se puede pedir bajar nada.
            if (selfLockLocked()) return@launch
            // Sumo este cambio al plan y reinicio la espera.
            val current = prefs.pendingChanges.first().toMutableSet()
            // A deadline with no recorded changes is counted as the global switch, so re-timing it
            // below never narrows a pending full disable down to just this one change.
            if (current.isEmpty() && prefs.pendingDisableAt.first() != 0L) {
                // Espera en curso sin cambios anotados: la cuento como el global.
                current += ProtectionChange.MASTER.key
            }
            current += change.key
            prefs.setPendingChanges(current)
            // Every request sets the deadline to a full cooldown from now rather than keeping the
            // old one. If the cooldown is 30 minutes, a second request 20 minutes in moves the
            // deadline to 30 minutes after that second request.
            val at = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(DisableProtectionWorker.DISABLE_COOLDOWN_MINUTES)
            prefs.setPendingDisableAt(at)
            DisableProtectionWorker.schedule(context)
            // Si el reporte falla, la espera sigue igual.
            runCatching { userRepository.reportProtectionDisabled() }
        }
    }

    /** Cancela los cambios en espera. */
    fun cancelDisable() {
        viewModelScope.launch {
            prefs.setPendingDisableAt(0L)
            prefs.setPendingChanges(emptySet())
            DisableProtectionWorker.cancel(context)
        }
    }

    /** Filtrar lo adulto en internet. Desde acá solo se puede prender. */
    fun setBlockAdultContent(value: Boolean) {
        // A false value is ignored. Lowering this filter goes through the delayed change path.
        if (!value) return
        viewModelScope.launch { prefs.setBlockAdultContent(true) }
    }

    /** Bloqueo de palabras web. Desde acá solo se puede prender. */
    fun setBlockKeywords(value: Boolean) {
        if (!value) return
        viewModelScope.launch { prefs.setBlockKeywords(true) }
    }

    /** Activa el candado y limpia cualquier cambio de protección pendiente. */
    fun armSelfLock() {
        viewModelScope.launch {
            selfLock.setUnlockAt(0L)
            selfLock.setWaitedMs(0L)
            // Clear the grant before arming. Otherwise armed=true could briefly pair with an old
            // grant, and the check when the screen opens would release the lock right away.
            selfLock.setReleaseGranted(false)
            selfLock.setArmed(true)
            SelfUnlockWorker.cancel(context)
            // Limpio los cambios en espera.
            prefs.setPendingDisableAt(0L)
            prefs.setPendingChanges(emptySet())
            DisableProtectionWorker.cancel(context)
        }
    }

    /** Inicia la espera de 24 h para soltar el candado. */
    fun requestSelfUnlock() {
        viewModelScope.launch {
            // The old wait and grant are cleared before the new deadline, so a repeat request
            // restarts the full wait.
            selfLock.setWaitedMs(0L)
            selfLock.setReleaseGranted(false)
            val at = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(SelfLockPreferences.UNLOCK_WAIT_HOURS)
            selfLock.setUnlockAt(at)
            SelfUnlockWorker.schedule(context, at - System.currentTimeMillis())
        }
    }

    /** Cancela la espera para soltar el candado; el candado queda intacto. */
    fun cancelSelfUnlock() {
        viewModelScope.launch {
            selfLock.setUnlockAt(0L)
            selfLock.setWaitedMs(0L)
            selfLock.setReleaseGranted(false)
            SelfUnlockWorker.cancel(context)
        }
    }

    /** Suelta el candado: quita device admin y deja el estado del candado en cero. */
    fun releaseSelfLockNow() {
        viewModelScope.launch {
            // Marco que estamos liberando mientras se quita device admin.
            selfLock.setReleasing(true)
            SelfLock.controller?.removeDeviceAdmin()
            selfLock.setArmed(false)
            selfLock.setUnlockAt(0L)
            selfLock.setWaitedMs(0L)
            selfLock.setReleaseGranted(false)
            selfLock.setAdminEnrolled(false)
            selfLock.setReleasing(false)
            SelfUnlockWorker.cancel(context)
        }
    }

    private companion object {
        const val MAX_RECENT = 12
        /**
         * 1000 × 60 × 60 × 24 = 86,400,000 ms.
         */
        const val RECENT_WINDOW_MS = 1000L * 60 * 60 * 24 // últimas 24 h
        val NO_BLOQUEABLES = listOf(
            "com.android.systemui",
            "com.android.settings",
            "android",
            "com.sec.android.app.launcher",
            "com.google.android.apps.nexuslauncher",
            "com.samsung.android.app.launcher",
        )
    }
}
