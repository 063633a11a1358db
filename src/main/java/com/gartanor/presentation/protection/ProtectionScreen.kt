package com.gartanor.presentation.protection

import android.provider.Settings
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Block
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.gartanor.BuildConfig
import com.gartanor.R
import com.gartanor.data.local.ProtectionChange
import com.gartanor.presentation.onboarding.findActivity
import com.gartanor.presentation.onboarding.rememberGrantedState
import com.gartanor.presentation.partner.AlertToggle
import com.gartanor.selflock.SelfLock
import com.gartanor.ui.components.AppBackground
import com.gartanor.ui.components.GhostButton
import com.gartanor.ui.components.GlassCard
import com.gartanor.ui.components.GradientButton
import com.gartanor.ui.components.ScreenHeader
import com.gartanor.ui.theme.amber
import com.gartanor.ui.theme.green
import com.gartanor.ui.theme.red
import com.gartanor.ui.theme.surface
import com.gartanor.ui.theme.textPrimary
import com.gartanor.ui.theme.textSecondary
import com.gartanor.ui.theme.textTertiary
import com.gartanor.util.canDrawOverlays
import com.gartanor.util.hasUsageAccess
import com.gartanor.util.openAppSettingsScreen
import kotlinx.coroutines.delay

/**
 * Protection settings: master switch, web filters, per-app blocking and the self-lock.
 * Turning something off goes through the 30-minute delay of [ProtectionViewModel.requestDisable].
 */
@Composable
fun ProtectionScreen(onBack: () -> Unit, model: ProtectionViewModel = hiltViewModel()) {
    val state = model.state
    val context = LocalContext.current
    val usageGranted by rememberGrantedState { hasUsageAccess(context) }
    val overlayGranted by rememberGrantedState { canDrawOverlays(context) }
    val adminActive by rememberGrantedState { SelfLock.controller?.isDeviceAdminActive() == true }
    val locked = state.selfLockArmed && !state.selfLockReleaseGranted

    // Clock for the countdowns; ticks only while something is waiting.
    var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
    val waiting = state.pendingDisableAt != 0L || state.selfLockUnlockAt != 0L
    LaunchedEffect(waiting) {
        while (waiting) {
            now = System.currentTimeMillis()
            delay(1000L)
        }
    }

    var confirmChange by remember { mutableStateOf<ProtectionChange?>(null) }
    var appToBlock by remember { mutableStateOf<AppInfo?>(null) }
    var appToUnblock by remember { mutableStateOf<AppInfo?>(null) }
    var showLocked by remember { mutableStateOf(false) }
    var showArm by remember { mutableStateOf(false) }
    var showUnlock by remember { mutableStateOf(false) }

    // Off requests: refused while self-locked, otherwise confirmed first.
    val askOff: (ProtectionChange) -> Unit = { if (locked) { showLocked = true } else { confirmChange = it } }

    AppBackground {
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp),
        ) {
            Spacer(Modifier.height(20.dp))
            ScreenHeader(stringResource(R.string.prot_title), onBack)
            Spacer(Modifier.height(20.dp))

            if (state.pendingDisableAt != 0L) {
                PendingDisableBanner(
                    remainingMs = state.pendingDisableAt - now,
                    masterPending = ProtectionChange.MASTER.key in state.pendingChanges,
                    onKeepOn = model::cancelDisable,
                )
                Spacer(Modifier.height(16.dp))
            }

            GlassCard(Modifier.fillMaxWidth()) {
                AlertToggle(
                    title = stringResource(R.string.prot_title),
                    subtitle = stringResource(R.string.prot_master_sub),
                    checked = state.enabled,
                    enabled = true,
                    onCheckedChange = { if (it) model.setEnabled(true) else askOff(ProtectionChange.MASTER) },
                )
                if (!state.enabled) {
                    Spacer(Modifier.height(8.dp))
                    Text(stringResource(R.string.prot_inactive_warning), color = amber, fontSize = 13.sp)
                }
            }

            if (!usageGranted || !overlayGranted) {
                Spacer(Modifier.height(16.dp))
                GlassCard(Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.prot_perms_missing), color = textSecondary, fontSize = 13.sp)
                    if (!overlayGranted) {
                        Spacer(Modifier.height(10.dp))
                        GhostButton(stringResource(R.string.prot_allow_overlay), {
                            openAppSettingsScreen(
                                context,
                                "android.settings.MANAGE_APP_OVERLAY_PERMISSION",
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            )
                        }, Modifier.fillMaxWidth())
                    }
                    if (!usageGranted) {
                        Spacer(Modifier.height(10.dp))
                        GhostButton(stringResource(R.string.prot_give_usage), {
                            openAppSettingsScreen(context, Settings.ACTION_USAGE_ACCESS_SETTINGS)
                        }, Modifier.fillMaxWidth())
                    }
                }
            }

            Spacer(Modifier.height(16.dp))
            GlassCard(Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.prot_content_title), color = textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                Text(stringResource(R.string.prot_content_sub), color = textSecondary, fontSize = 13.sp)
                Spacer(Modifier.height(8.dp))
                AlertToggle(
                    title = stringResource(R.string.prot_toggle_adult),
                    subtitle = pendingNote(state, ProtectionChange.ADULT_CONTENT, now),
                    checked = state.blockAdultContent,
                    enabled = true,
                    onCheckedChange = { if (it) model.setBlockAdultContent(true) else askOff(ProtectionChange.ADULT_CONTENT) },
                )
                AlertToggle(
                    title = stringResource(R.string.prot_toggle_keywords),
                    subtitle = pendingNote(state, ProtectionChange.KEYWORDS, now),
                    checked = state.blockKeywords,
                    enabled = true,
                    onCheckedChange = { if (it) model.setBlockKeywords(true) else askOff(ProtectionChange.KEYWORDS) },
                )
            }

            Spacer(Modifier.height(16.dp))
            GlassCard(Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.prot_block_apps), color = textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                Text(stringResource(R.string.prot_block_apps_sub), color = textSecondary, fontSize = 13.sp)
                Spacer(Modifier.height(8.dp))
                val onTap: (AppInfo) -> Unit = { app ->
                    when {
                        app.packageName !in state.blocked -> { appToBlock = app }
                        locked -> { showLocked = true }
                        else -> { appToUnblock = app }
                    }
                }
                if (state.loadingApps) {
                    Text(stringResource(R.string.prot_loading_apps), color = textTertiary, fontSize = 13.sp)
                } else {
                    // Blocked packages that are no longer installed stay listed so they can be unblocked.
                    val known = state.apps.map { it.packageName }.toSet()
                    state.blocked.filter { it !in known }.forEach { pkg ->
                        AppRow(AppInfo(pkg, pkg), blocked = true, notInstalled = true, onClick = onTap)
                    }
                    if (state.recentApps.isNotEmpty()) {
                        SectionLabel(stringResource(R.string.prot_block_apps_recent))
                        state.recentApps.forEach { AppRow(it, it.packageName in state.blocked, onClick = onTap) }
                        SectionLabel(stringResource(R.string.prot_block_apps_rest))
                    } else {
                        SectionLabel(stringResource(R.string.prot_block_apps_all))
                    }
                    val recent = state.recentApps.map { it.packageName }.toSet()
                    state.apps.filter { it.packageName !in recent }
                        .forEach { AppRow(it, it.packageName in state.blocked, onClick = onTap) }
                }
            }

            if (BuildConfig.SELF_LOCK) {
                Spacer(Modifier.height(16.dp))
                SelfLockCard(
                    state = state,
                    now = now,
                    adminActive = adminActive,
                    onEnableAdmin = { findActivity(context)?.let { SelfLock.controller?.promptEnableDeviceAdmin(it) } },
                    onArm = { showArm = true },
                    onRequestUnlock = { showUnlock = true },
                    onCancelUnlock = model::cancelSelfUnlock,
                    onRelease = model::releaseSelfLockNow,
                )
            }
            Spacer(Modifier.height(40.dp))
        }
    }

    confirmChange?.let { change ->
        DisableConfirmDialog(
            partnerName = state.partnerName,
            onConfirm = { model.requestDisable(change); confirmChange = null },
            onDismiss = { confirmChange = null },
        )
    }
    appToBlock?.let { app ->
        ConfirmDialog(
            title = stringResource(R.string.prot_block_app_title),
            body = stringResource(
                if (state.selfLockArmed) R.string.prot_block_app_body_locked else R.string.prot_block_app_body,
                app.label,
            ),
            confirm = stringResource(R.string.prot_block_app_confirm),
            onConfirm = { model.setAppBlocked(app.packageName, true); appToBlock = null },
            onDismiss = { appToBlock = null },
        )
    }
    appToUnblock?.let { app ->
        ConfirmDialog(
            title = stringResource(R.string.prot_unblock_app_title),
            body = stringResource(R.string.prot_unblock_app_body, app.label),
            confirm = stringResource(R.string.prot_unblock_app_confirm),
            onConfirm = { model.setAppBlocked(app.packageName, false); appToUnblock = null },
            onDismiss = { appToUnblock = null },
        )
    }
    if (showLocked) SelfLockLockedDialog(onDismiss = { showLocked = false })
    if (showArm) {
        ConfirmDialog(
            title = stringResource(R.string.selflock_disc_title),
            body = stringResource(R.string.selflock_disc_body),
            confirm = stringResource(R.string.selflock_disc_accept),
            onConfirm = { model.armSelfLock(); showArm = false },
            onDismiss = { showArm = false },
        )
    }
    if (showUnlock) {
        ConfirmDialog(
            title = stringResource(R.string.selflock_confirm_unlock_title),
            body = stringResource(R.string.selflock_confirm_unlock_body),
            confirm = stringResource(R.string.selflock_confirm_unlock_ok),
            onConfirm = { model.requestSelfUnlock(); showUnlock = false },
            onDismiss = { showUnlock = false },
        )
    }
}

/** "Turns off in M:SS" under a toggle whose change is waiting. */
@Composable
private fun pendingNote(state: ProtectionUiState, change: ProtectionChange, now: Long): String? =
    if (state.pendingDisableAt != 0L && change.key in state.pendingChanges) {
        stringResource(R.string.prot_toggle_off_in, formatMmSs(state.pendingDisableAt - now))
    } else {
        null
    }

@Composable
private fun SectionLabel(text: String) {
    Text(text, color = textTertiary, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(top = 12.dp, bottom = 4.dp))
}

@Composable
private fun AppRow(app: AppInfo, blocked: Boolean, notInstalled: Boolean = false, onClick: (AppInfo) -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable { onClick(app) }.padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(Modifier.weight(1f)) {
            Text(app.label, color = textPrimary, fontSize = 15.sp)
            if (notInstalled) Text(stringResource(R.string.prot_app_not_installed), color = textTertiary, fontSize = 12.sp)
        }
        if (blocked) {
            Text(stringResource(R.string.prot_app_blocked_tag), color = red, fontSize = 12.sp)
            Spacer(Modifier.width(6.dp))
            Icon(Icons.Rounded.Block, stringResource(R.string.prot_cd_blocked), tint = red, modifier = Modifier.size(18.dp))
        }
    }
}

@Composable
private fun SelfLockCard(
    state: ProtectionUiState,
    now: Long,
    adminActive: Boolean,
    onEnableAdmin: () -> Unit,
    onArm: () -> Unit,
    onRequestUnlock: () -> Unit,
    onCancelUnlock: () -> Unit,
    onRelease: () -> Unit,
) {
    GlassCard(Modifier.fillMaxWidth()) {
        when {
            !state.selfLockArmed -> {
                Text(stringResource(R.string.selflock_title), color = textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(4.dp))
                Text(stringResource(R.string.selflock_desc), color = textSecondary, fontSize = 13.sp)
                Spacer(Modifier.height(12.dp))
                // Sin administrador del dispositivo el blindaje no se puede armar.
                if (adminActive) {
                    GradientButton(stringResource(R.string.selflock_arm), onArm, Modifier.fillMaxWidth())
                } else {
                    Text(stringResource(R.string.selflock_admin_hint), color = amber, fontSize = 13.sp)
                    Spacer(Modifier.height(8.dp))
                    GhostButton(stringResource(R.string.selflock_admin_enable), onEnableAdmin, Modifier.fillMaxWidth())
                }
            }
            state.selfLockReleaseGranted -> {
                Text(stringResource(R.string.selflock_released_title), color = green, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(4.dp))
                Text(stringResource(R.string.selflock_released_body), color = textSecondary, fontSize = 13.sp)
                Spacer(Modifier.height(12.dp))
                GradientButton(stringResource(R.string.selflock_remove_now), onRelease, Modifier.fillMaxWidth())
            }
            state.selfLockUnlockAt != 0L -> {
                Text(stringResource(R.string.selflock_active_title), color = green, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(4.dp))
                Text(
                    stringResource(R.string.selflock_pending_body, formatHhMm(state.selfLockUnlockAt - now)),
                    color = amber, fontSize = 13.sp,
                )
                Spacer(Modifier.height(12.dp))
                GhostButton(stringResource(R.string.selflock_cancel), onCancelUnlock, Modifier.fillMaxWidth())
            }
            else -> {
                Text(stringResource(R.string.selflock_active_title), color = green, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(4.dp))
                Text(stringResource(R.string.selflock_active_body), color = textSecondary, fontSize = 13.sp)
                Spacer(Modifier.height(8.dp))
                TextButton(onClick = onRequestUnlock) {
                    Text(stringResource(R.string.selflock_want_uninstall), color = textSecondary, fontSize = 13.sp)
                }
            }
        }
    }
}

/** Remaining wait as "H h MM min". */
private fun formatHhMm(ms: Long): String {
    val min = (ms / 60_000).coerceAtLeast(0)
    return "%d h %02d min".format(min / 60, min % 60)
}

@Composable
private fun ConfirmDialog(title: String, body: String, confirm: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(body) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirm, color = green) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) } },
        containerColor = surface,
        titleContentColor = textPrimary,
        textContentColor = textSecondary,
    )
}
