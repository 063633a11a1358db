/*
 * Builds the onboarding pages: a welcome page and one page for each system permission the app
 * needs (usage access, overlay, accessibility, device admin, battery optimization). Each
 * permission composable gets its granted flag from rememberGrantedState with its own check
 * function. It decides whether skipping is allowed: only when its settings intent resolves to no
 * activity, and never for accessibility or device admin. It then hands the flag, the skip rule and
 * an open-settings action to the shared PermissionStep layout. The callers supply step and total
 * for the step label and decide what onContinue does next.
 */
package com.gartanor.presentation.onboarding

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.Image
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartanor.BuildConfig
import com.gartanor.R
import com.gartanor.presentation.common.PermissionDisclosureDialog
import com.gartanor.selflock.SelfLock
import com.gartanor.ui.components.AppBackground
import com.gartanor.ui.components.GlassCard
import com.gartanor.ui.components.GhostButton
import com.gartanor.ui.components.GradientButton
import com.gartanor.ui.theme.greenGlow
import com.gartanor.ui.theme.green
import com.gartanor.ui.theme.textPrimary
import com.gartanor.ui.theme.textSecondary
import com.gartanor.util.hasUsageAccess
import com.gartanor.util.canDrawOverlays
import com.gartanor.util.isContentBlockerEnabled
import com.gartanor.util.openAccessibilitySettings
import com.gartanor.util.isIgnoringBatteryOptimizations
import com.gartanor.util.openAppSettingsScreen
import com.gartanor.util.openAppDetailsSettings

/**
 * Row content for the skip link in PermissionStep, defined once at file level so the TextButton
 * receives the same lambda each time.
 */
private val continueAnywayLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.ob_continue_anyway), color = textSecondary, fontSize = 14.sp)
}

/**
 * Holds no state; the start button is the only way forward and calls onStart unchanged.
 */
@Composable
fun WelcomeScreen(onStart: () -> Unit) {
    AppBackground {
        Column(
            modifier = Modifier.fillMaxSize().padding(28.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Brand mark
            Box(contentAlignment = Alignment.Center) {
                // Glow behind the launcher foreground: a 190dp circle fading from greenGlow to
                // transparent, wider than the 128dp icon, so about 31dp of halo shows on each side
                // ((190 - 128) / 2).
                Box(
                    modifier = Modifier
                        .size(190.dp)
                        .background(
                            Brush.radialGradient(listOf(greenGlow, Color.Transparent)),
                            CircleShape
                        )
                )
                Image(
                    painter = painterResource(R.mipmap.ic_launcher_foreground),
                    contentDescription = null,
                    modifier = Modifier.size(128.dp)
                )
            }
            Spacer(Modifier.height(8.dp))
            // The app name is a literal rather than a string resource, so it reads the same in
            // every locale.
            Text("GartaNor", color = textPrimary, fontSize = 40.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(12.dp))
            Text(
                stringResource(R.string.ob_welcome_tagline),
                color = textSecondary, fontSize = 17.sp,
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(48.dp))
            GradientButton(stringResource(R.string.ob_start), onStart, modifier = Modifier.fillMaxWidth())
        }
    }
}

/**
 * granted comes from rememberGrantedState with hasUsageAccess as its check. Skipping is offered
 * only when no activity answers the usage-access settings action.
 */
@Composable
fun UsageAccessScreen(step: Int, total: Int, onContinue: () -> Unit) {
    val context = LocalContext.current
    val granted by rememberGrantedState { hasUsageAccess(context) }
    // Remembered without keys, so one Intent is built on first composition and reused. It only
    // feeds the resolvability check; the button goes through openAppSettingsScreen with the bare
    // action instead.
    val intent = remember { Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
    val canOpen = rememberSettingsScreenExists(intent)
    PermissionStep(
        step = stringResource(R.string.ob_step, step, total),
        title = stringResource(R.string.ob_usage_title),
        explanation = stringResource(R.string.ob_usage_explain),
        granted = granted,
        // Allow skipping when there's no settings screen to grant it from.
        allowSkip = !canOpen,
        onOpenSettings = { openAppSettingsScreen(context, Settings.ACTION_USAGE_ACCESS_SETTINGS) },
        onContinue = onContinue
    )
}

@Composable
fun OverlayScreen(step: Int, total: Int, onContinue: () -> Unit) {
    val context = LocalContext.current
    val granted by rememberGrantedState { canDrawOverlays(context) }
    // The package: URI from context.packageName points the overlay settings screen at this app.
    // This intent only decides canOpen; the button tries the per-app action before falling back.
    val intent = remember {
        Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:${context.packageName}")
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    val canOpen = rememberSettingsScreenExists(intent)
    PermissionStep(
        step = stringResource(R.string.ob_step, step, total),
        title = stringResource(R.string.ob_overlay_title),
        explanation = stringResource(R.string.ob_overlay_explain),
        granted = granted,
        allowSkip = !canOpen,
        onOpenSettings = {
            openAppSettingsScreen(
                context,
                // Per-app screen first, then the generic list.
                "android.settings.MANAGE_APP_OVERLAY_PERMISSION",
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION
            )
        },
        onContinue = onContinue
    )
}

/**
 * Opening settings takes two steps here: the button only raises the disclosure dialog, and
 * accessibility settings open only after the user confirms. Dismissing just closes the dialog.
 */
@Composable
fun AccessibilityScreen(step: Int, total: Int, onContinue: () -> Unit) {
    val context = LocalContext.current
    val granted by rememberGrantedState { isContentBlockerEnabled(context) }
    var showDisclosure by remember { mutableStateOf(false) }

    // Confirm clears the flag before opening settings, so the dialog is gone when the user returns
    // to this page.
    if (showDisclosure) {
        PermissionDisclosureDialog(
            onConfirm = {
                showDisclosure = false
                openAccessibilitySettings(context)
            },
            onDismiss = { showDisclosure = false }
        )
    }

    // Accessibility can't be skipped.
    PermissionStep(
        step = stringResource(R.string.ob_step, step, total),
        title = stringResource(R.string.ob_a11y_title),
        explanation = stringResource(R.string.ob_a11y_explain),
        granted = granted,
        allowSkip = false,
        onOpenSettings = { showDisclosure = true },
        onContinue = onContinue
    )
}

/**
 * Device admin step. The button asks the installed [com.gartanor.selflock.LockController]
 * to prompt for activation from the hosting activity. Not skippable.
 */
@Composable
fun DeviceAdminScreen(step: Int, total: Int, onContinue: () -> Unit) {
    val context = LocalContext.current
    // Granted only when a controller is installed and reports an active admin. A null
    // SelfLock.controller makes the left side null, and null == true is false.
    val granted by rememberGrantedState {
        SelfLock.controller?.isDeviceAdminActive() == true
    }
    // Activation needs an Activity, so the context is unwrapped with findActivity. If no Activity
    // is found or no controller is installed, the tap only marks the step as visited. openLabel
    // replaces the default button text only while the admin is not yet active.
    PermissionStep(
        step = stringResource(R.string.ob_step, step, total),
        title = stringResource(R.string.ob_admin_title),
        explanation = stringResource(R.string.ob_admin_explain),
        granted = granted,
        allowSkip = false,
        onOpenSettings = { findActivity(context)?.let { SelfLock.controller?.promptEnableDeviceAdmin(it) } },
        onContinue = onContinue,
        openLabel = stringResource(R.string.ob_admin_open)
    )
}

/** Unwrap a (possibly Compose-themed) context to its hosting Activity, if any. */
internal fun findActivity(context: Context): Activity? {
    var ctx: Context? = context
    // Activity is itself a ContextWrapper, so the Activity test sits inside the loop and each pass
    // steps one layer down baseContext. For example, a theme wrapper around an Activity returns on
    // the second pass. The loop ends with null at the first context that is not a ContextWrapper.
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}

@Composable
fun BatteryScreen(step: Int, total: Int, onContinue: () -> Unit) {
    val context = LocalContext.current
    val granted by rememberGrantedState { isIgnoringBatteryOptimizations(context) }
    // The package: URI makes this a request for this app alone. The same remembered instance
    // serves both the resolvability check and the launch.
    val intent = remember {
        Intent(
            Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
            Uri.parse("package:${context.packageName}")
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    val canOpen = rememberSettingsScreenExists(intent)
    // Unlike the other pages, the button starts the remembered intent directly. runCatching
    // swallows any exception from startActivity, so a failed launch leaves the page as it was.
    PermissionStep(
        step = stringResource(R.string.ob_step, step, total),
        title = stringResource(R.string.ob_battery_title),
        explanation = stringResource(R.string.ob_battery_explain),
        granted = granted,
        allowSkip = !canOpen,
        onOpenSettings = { runCatching { context.startActivity(intent) } },
        onContinue = onContinue
    )
}

/** Whether [intent] can even resolve to a screen. */
@Composable
private fun rememberSettingsScreenExists(intent: Intent): Boolean {
    val context = LocalContext.current
    // The result is cached per action string, so a later Intent with the same action reuses the
    // first answer. MATCH_DEFAULT_ONLY limits matches to activities that accept implicit starts.
    // Any exception from the query becomes false, which callers treat as "no screen" and so allow
    // skipping.
    return remember(intent.action) {
        runCatching {
            context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null
        }.getOrDefault(false)
    }
}

/**
 * Shared layout for every permission page: status card, open-settings button, optional
 * restricted-settings help, Continue button and skip link. Its only state of its own is
 * wentToSettings; granted and allowSkip come from the caller on each recomposition.
 */
@Composable
private fun PermissionStep(
    step: String,
    title: String,
    explanation: String,
    granted: Boolean,
    allowSkip: Boolean,
    onOpenSettings: () -> Unit,
    onContinue: () -> Unit,
    openLabel: String? = null
) {
    val context = LocalContext.current
    // True once the user opened settings from this step.
    var wentToSettings by rememberSaveable { mutableStateOf(false) }
    // Self-lock builds on Android 13+: if the permission stayed denied after visiting settings,
    // offer the restricted-settings help.
    val showRestrictedHelp = BuildConfig.SELF_LOCK &&
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && wentToSettings && !granted

    AppBackground {
        Column(
            modifier = Modifier.fillMaxSize().padding(28.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(step, color = green, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(8.dp))
            Text(title, color = textPrimary, fontSize = 28.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(16.dp))
            Text(explanation, color = textSecondary, fontSize = 15.sp)

            Spacer(Modifier.height(24.dp))
            GlassCard(Modifier.fillMaxWidth()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Icon, tint and status text all switch on the same granted flag, so the card
                    // changes from Info in textSecondary to CheckCircle in green at once.
                    Icon(
                        if (granted) Icons.Filled.CheckCircle else Icons.Filled.Info,
                        contentDescription = null,
                        tint = if (granted) green else textSecondary
                    )
                    Spacer(Modifier.width(12.dp))
                    Text(
                        stringResource(if (granted) R.string.ob_perm_granted else R.string.ob_perm_pending),
                        color = if (granted) green else textSecondary, fontSize = 14.sp
                    )
                }
            }

            Spacer(Modifier.height(24.dp))

            // granted outranks a caller's openLabel, which outranks the default text. For example,
            // DeviceAdminScreen shows its own label until the admin is active, then the
            // open-settings-again text.
            val buttonLabel = when {
                granted -> stringResource(R.string.ob_open_settings_again)
                openLabel != null -> openLabel
                else -> stringResource(R.string.ob_open_settings)
            }
            // The visit is marked before onOpenSettings runs, and rememberSaveable keeps the mark
            // across activity recreation. Example on an Android 13 self-lock build: tap, come back
            // still denied, and the restricted help shows; once granted turns true the help hides
            // again.
            GhostButton(buttonLabel, {
                wentToSettings = true
                onOpenSettings()
            }, modifier = Modifier.fillMaxWidth())

            // If the permission didn't stick after the user visited settings, point to the
            // restricted-settings fix. Only shown in self-lock builds.
            if (showRestrictedHelp) {
                Spacer(Modifier.height(16.dp))
                Text(stringResource(R.string.ob_restricted_body), color = textSecondary, fontSize = 13.sp)
                Spacer(Modifier.height(8.dp))
                // Opens this app's details screen through openAppDetailsSettings, separate from
                // the step's own onOpenSettings.
                GhostButton(
                    stringResource(R.string.ob_restricted_open),
                    { openAppDetailsSettings(context) },
                    modifier = Modifier.fillMaxWidth()
                )
            }

            Spacer(Modifier.height(12.dp))
            // Enabled when granted or when skipping is allowed. With allowSkip false, as on the
            // accessibility and device-admin pages, the only way on is to obtain the permission.
            GradientButton(
                stringResource(R.string.ob_continue),
                onContinue,
                modifier = Modifier.fillMaxWidth(),
                enabled = granted || allowSkip
            )

            // No settings screen to grant it from and still denied → offer a skip.
            if (allowSkip && !granted) {
                Spacer(Modifier.height(4.dp))
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // Calls the same onContinue as the main button, so skipping moves on exactly
                    // as Continue does. It shows only while allowSkip holds and the permission is
                    // still missing.
                    TextButton(onClick = onContinue, content = continueAnywayLabel)
                }
            }
        }
    }
}
