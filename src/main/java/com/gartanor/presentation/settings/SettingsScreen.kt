/*
 * Builds the settings screen as a scrolling column of cards whose rows either call the navigation
 * callbacks passed in or flip local dialog flags. Each flag is a remembered MutableState, and the
 * dialogs are composed after the column and shown only while their flag is true, or, for the
 * delete error, while the view model holds a message. Account deletion goes through a confirm
 * dialog whose button is handed the delete flag, the self-lock flag and onLoggedOut. Diagnostics
 * are shared through a FileProvider URI in a share sheet, and a language change is stored through
 * LocaleHelper before the Activity is recreated. The internal row-group composables emit the same
 * kinds of rows into a caller's layout and drive the same state holders.
 */
package com.gartanor.presentation.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Balance
import androidx.compose.material.icons.rounded.BugReport
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.DeleteForever
import androidx.compose.material.icons.rounded.Description
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.EditNote
import androidx.compose.material.icons.rounded.EmojiEvents
import androidx.compose.material.icons.rounded.EventNote
import androidx.compose.material.icons.rounded.Flag
import androidx.compose.material.icons.rounded.Groups
import androidx.compose.material.icons.rounded.History
import androidx.compose.material.icons.rounded.Language
import androidx.compose.material.icons.rounded.Lightbulb
import androidx.compose.material.icons.rounded.QueryStats
import androidx.compose.material.icons.rounded.School
import androidx.compose.material.icons.rounded.SelfImprovement
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material.icons.rounded.Shield
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import com.gartanor.R
import com.gartanor.presentation.protection.SelfLockLockedDialog
import com.gartanor.presentation.update.UpdateViewModel
import com.gartanor.ui.components.AppBackground
import com.gartanor.ui.components.CsCard
import com.gartanor.ui.components.CsScreenHeader
import com.gartanor.ui.components.LockedIconContainer
import com.gartanor.ui.components.SectionTitle
import com.gartanor.ui.theme.CS
import com.gartanor.ui.theme.green
import com.gartanor.ui.theme.red
import com.gartanor.ui.theme.surface
import com.gartanor.ui.theme.textPrimary
import com.gartanor.ui.theme.textSecondary
import com.gartanor.ui.theme.textTertiary
import com.gartanor.util.Diag
import com.gartanor.util.LocaleHelper

@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    onOpenPartner: () -> Unit,
    onOpenStats: () -> Unit,
    onOpenProtection: () -> Unit,
    onOpenWhy: () -> Unit,
    onOpenSlip: () -> Unit,
    onOpenLearn: () -> Unit,
    onOpenPlan: () -> Unit,
    onOpenCuida: () -> Unit,
    onOpenDiary: () -> Unit,
    onOpenMente: () -> Unit,
    onOpenProsCons: () -> Unit,
    onOpenReto: () -> Unit,
    onOpenReport: () -> Unit,
    onLoggedOut: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel(),
    updateViewModel: UpdateViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // These flags use remember, not rememberSaveable, so all four reset to false whenever the
    // Activity is recreated, including right after a language change.
    val showDeleteDialog = remember { mutableStateOf(false) }
    val showSelfLockDialog = remember { mutableStateOf(false) }
    val showLanguageDialog = remember { mutableStateOf(false) }
    val showDiagShareDialog = remember { mutableStateOf(false) }
    // Read once per composition lifetime; a language change recreates the Activity, which rebuilds
    // the composition so this tag is read again with the new value.
    val currentLangTag = remember { LocaleHelper.currentTag(context) }
    // Falls back to the system-language label when the current tag
    // matches none of the supported languages.
    val currentLangName = LocaleHelper.SUPPORTED
        .firstOrNull { it.tag == currentLangTag }
        ?.displayName
        ?: stringResource(R.string.settings_language_system)

    AppBackground {
        // verticalScroll comes before the padding modifiers, so the 24dp sides and the 40dp bottom
        // sit inside the scrolled content and the bottom gap is reached by scrolling.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp)
                .padding(top = 12.dp, bottom = 40.dp),
        ) {
            // The back action and its accessibility label are set on the clickable container, so
            // the arrow icon inside carries no description of its own and is not announced twice.
            CsScreenHeader(
                upperTitle = stringResource(R.string.settings_title),
                iconSlotWidth = 44.dp,
                leading = {
                    LockedIconContainer(
                        onClick = onBack,
                        contentDescription = stringResource(R.string.back),
                    ) {
                        Icon(
                            Icons.AutoMirrored.Rounded.ArrowBack,
                            contentDescription = null,
                            modifier = Modifier.size(CS.BarIconSize),
                            tint = CS.Ink,
                        )
                    }
                },
            )

            Spacer(Modifier.height(12.dp))

            // Each section is a title followed by a card; rows inside a card are split by Divider,
            // with none after the last row.
            SectionTitle("Aprende")
            CsCard {
                SettingRow(Icons.Rounded.Lightbulb, "Ideas para avanzar", onOpenCuida)
                Divider()
                SettingRow(Icons.Rounded.School, "Conoce tu enganche", onOpenLearn)
                Divider()
                SettingRow(Icons.Rounded.SelfImprovement, "Mente firme", onOpenMente)
            }

            SectionTitle("Tracking")
            CsCard {
                SettingRow(Icons.Rounded.QueryStats, "Mis estadísticas", onOpenStats)
                Divider()
                SettingRow(Icons.Rounded.Balance, "Mis razones", onOpenProsCons)
                Divider()
                SettingRow(Icons.Rounded.EventNote, "Mi día sobrio", onOpenPlan)
                Divider()
                SettingRow(Icons.Rounded.EmojiEvents, "Reto semanal", onOpenReto)
                Divider()
                SettingRow(Icons.Rounded.Description, "Mis compromisos", onOpenWhy)
                Divider()
                SettingRow(Icons.Rounded.EditNote, "Mi diario", onOpenDiary)
            }

            SectionTitle("Ayuda")
            CsCard {
                SettingRow(Icons.Rounded.History, "Resúmenes de recaídas", onOpenSlip)
                Divider()
                SettingRow(Icons.Rounded.Shield, "Bloqueo", onOpenProtection)
                Divider()
                SettingRow(Icons.Rounded.Groups, "Compañeros", onOpenPartner)
                Divider()
                SettingRow(Icons.Rounded.Flag, "Reportar problema", onOpenReport)
            }

            SectionTitle("Sistema")
            CsCard {
                // The subtitle shows currentLangName; for example, when the stored tag matches
                // none of LocaleHelper.SUPPORTED, it shows the system-language label instead.
                SettingRow(
                    Icons.Rounded.Language,
                    "Idioma",
                    onClick = { showLanguageDialog.value = true },
                    subtitle = currentLangName,
                )
                Divider()
                // Only starts the check; this screen keeps no state from it and shows no result of
                // its own.
                SettingRow(Icons.Rounded.Download, stringResource(R.string.settings_update), { updateViewModel.checkNow() })
                Divider()
                // Shares the log right away, while the next row only opens the dialog that turns
                // sharing on or off.
                SettingRow(
                    Icons.Rounded.Share,
                    "Compartir diagnóstico",
                    onClick = { shareDiagnostics(context) },
                )
                Divider()
                SettingRow(
                    Icons.Rounded.BugReport,
                    stringResource(R.string.settings_diag_share_title),
                    onClick = { showDiagShareDialog.value = true },
                )
                Divider()
                // Shown while a newer APK is downloading; tapping opens
                // the update dialog with its progress.
                androidx.compose.animation.AnimatedVisibility(
                    visible = updateViewModel.isDownloading,
                    enter = fadeIn() +
                        expandVertically(),
                    exit = fadeOut() +
                        shrinkVertically(),
                ) {
                    Column {
                        SettingRow(
                            Icons.Rounded.Download,
                            stringResource(R.string.setting_update_downloading_title),
                            onClick = {
                                // Re-open the update dialog.
                                updateViewModel.showUpdateDialog = true
                            },
                            color = green,
                        )
                        Divider()
                    }
                }
                // Tapping always opens the confirmation here; the self-lock flag is not checked on
                // this row but is handed to the confirm button of the dialog.
                SettingRow(
                    Icons.Rounded.DeleteForever,
                    stringResource(R.string.settings_delete_confirm_title),
                    onClick = { showDeleteDialog.value = true },
                    color = red,
                )
            }
        }
    }

    if (showDeleteDialog.value) {
        // Dismissing by tapping outside or pressing Cancel only clears the flag; nothing is sent
        // until the confirm button is used.
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = false },
            confirmButton = {
                SettingsDeleteAccountButton(viewModel, onLoggedOut, showDeleteDialog, showSelfLockDialog).Content()
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog.value = false }) {
                    Text(stringResource(R.string.settings_delete_cancel))
                }
            },
            title = { Text(stringResource(R.string.settings_delete_confirm_title)) },
            text = { Text(stringResource(R.string.settings_delete_body)) },
            containerColor = surface,
            titleContentColor = textPrimary,
            textContentColor = textSecondary,
        )
    }

    // Shown when the server refused or could not be reached; the account is still there.
    viewModel.deleteError?.let { message ->
        AlertDialog(
            onDismissRequest = { viewModel.deleteError = null },
            confirmButton = {
                TextButton(onClick = { viewModel.deleteError = null }) {
                    // Pressing OK and dismissing both set deleteError to null, and the let block
                    // stops composing the dialog on the next recomposition.
                    Text(stringResource(R.string.prot_ok))
                }
            },
            title = { Text(stringResource(R.string.settings_delete_confirm_title)) },
            text = { Text(message) },
            containerColor = surface,
            titleContentColor = textPrimary,
            textContentColor = textSecondary,
        )
    }

    // Shown when account deletion is blocked by an active self-lock.
    if (showSelfLockDialog.value) {
        // Driven only by showSelfLockDialog, which this screen never sets itself; the delete
        // confirm button is given the flag.
        SelfLockLockedDialog(
            onDismiss = { showSelfLockDialog.value = false },
            body = stringResource(R.string.settings_delete_selflock_body),
        )
    }

    // Confirmation dialog for turning diagnostic sharing on or off.
    if (showDiagShareDialog.value) {
        // The current value is read while the dialog composes and is passed to the toggle button
        // together with the flag that closes the dialog.
        val enabled = viewModel.diagShareEnabled
        AlertDialog(
            onDismissRequest = { showDiagShareDialog.value = false },
            confirmButton = { SettingsDiagShareToggleButton(viewModel, enabled, showDiagShareDialog)() },
            dismissButton = {
                TextButton(onClick = { showDiagShareDialog.value = false }) {
                    Text(stringResource(R.string.settings_diag_share_cancel))
                }
            },
            title = {
                Text(
                    text = stringResource(R.string.settings_diag_share_title),
                )
            },
            text = {
                Text(
                    text = stringResource(R.string.settings_diag_share_body),
                )
            },
            containerColor = surface,
            titleContentColor = textPrimary,
            textContentColor = textSecondary,
        )
    }

    // Language picker. Picking a different language stores it and
    // recreates the Activity so the new locale takes effect.
    if (showLanguageDialog.value) {
        // Only the confirm button and dismissal close the dialog without side effects; a tap on a
        // language row also closes it and may apply the choice.
        AlertDialog(
            onDismissRequest = { showLanguageDialog.value = false },
            confirmButton = {
                TextButton(onClick = { showLanguageDialog.value = false }) {
                    Text(stringResource(R.string.settings_language_confirm))
                }
            },
            title = {
                Text(stringResource(R.string.settings_language_title))
            },
            text = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The list follows the order of LocaleHelper.SUPPORTED, and the entry whose
                    // tag equals currentLangTag is drawn bold and green.
                    LocaleHelper.SUPPORTED.forEach { lang ->
                        val selected = lang.tag == currentLangTag
                        Text(
                            text = lang.displayName,
                            color = if (selected) green else textPrimary,
                            fontSize = 17.sp,
                            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Cleared before the tag check, so tapping the language
                                    // already in use simply closes the dialog.
                                    showLanguageDialog.value = false
                                    if (lang.tag != currentLangTag) {
                                        // Stored before recreate so that the new Activity reads
                                        // the new tag; if the context is not an Activity, the safe
                                        // cast yields null, the language is still stored, but no
                                        // recreate happens from here.
                                        LocaleHelper.setLanguage(context, lang.tag)
                                        // Recreate so the new locale is applied.
                                        (context as? Activity)?.recreate()
                                    }
                                }
                                .padding(vertical = 14.dp),
                        )
                    }
                }
            },
            containerColor = surface,
            titleContentColor = textPrimary,
        )
    }
}

/**
 * Settings row with a leading icon, a title and a chevron. The icon is
 * tinted red when [color] is red and green otherwise. [subtitle] renders
 * a dim caption before the chevron — used by the language row to show
 * the currently selected language.
 */
@Composable
private fun SettingRow(
    icon: ImageVector,
    title: String,
    onClick: () -> Unit,
    color: Color = textPrimary,
    subtitle: String? = null,
) {
    // clickable comes before padding, so the 14dp above and below the content is part of the touch
    // target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only two tints are possible, so a row passed any colour other than red, including the
        // default textPrimary, gets a green icon.
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = if (color == red) red else green,
            modifier = Modifier.size(22.dp),
        )
        Spacer(Modifier.width(14.dp))
        // weight(1f) takes all width left after the icon and the trailing items, which pushes the
        // subtitle and chevron to the right edge.
        Text(
            text = title,
            color = color,
            fontSize = 16.sp,
            modifier = Modifier.weight(1f),
        )
        // When subtitle is null, neither the caption nor its 6dp spacer is added, so the chevron
        // sits right after the title area.
        if (subtitle != null) {
            Text(
                text = subtitle,
                color = textTertiary,
                fontSize = 14.sp,
            )
            Spacer(Modifier.width(6.dp))
        }
        Icon(
            Icons.Rounded.ChevronRight,
            contentDescription = null,
            tint = textTertiary,
        )
    }
}

// Thin translucent-white separator between rows.
@Composable
private fun Divider() {
    // The colour is ARGB with alpha 0x14, that is 20 of 255 or about 8 percent opacity, over
    // white.
    HorizontalDivider(
        color = Color(0x14FFFFFF),
    )
}

/**
 * Build the diagnostic log file and open Android's share sheet so the
 * user can pick where to send it. The file is shared through a
 * `FileProvider` URI; `FLAG_GRANT_READ_URI_PERMISSION` lets the
 * receiving app read it. Failures are swallowed.
 */
private fun shareDiagnostics(context: Context) {
    // Any exception in the block, such as a failed URI lookup or no activity to start, is caught
    // and dropped with no message to the user.
    runCatching {
        // A null file ends the block quietly through the labelled return, so nothing is shown when
        // there is no log to share.
        val file = Diag.buildShareFile(context) ?: return@runCatching
        // The authority string must match the provider declared for this package; getUriForFile
        // throws if it does not, or if the file lies outside that provider's configured paths.
        val uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            file,
        )
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // The file is sent as a stream extra rather than as text, so the receiving app reads
            // its content through the granted URI.
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_SUBJECT, "GartaNor — diagnóstico")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // createChooser with a null title uses the system default title; FLAG_ACTIVITY_NEW_TASK
        // lets the start succeed even when the context is not an Activity.
        context.startActivity(
            Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }
}


/**
 * Open an external URL in the default browser. Failures (for example
 * no app able to handle the link) are swallowed so the settings screen
 * stays usable.
 */
internal fun openUrl(context: Context, url: String) {
    runCatching {
        // Uri.parse does not check the string, so a malformed URL only fails when startActivity
        // finds no handler, and that failure is caught.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}

// Row groups of the card layout in SettingsScreenColumnContent.
@Composable
internal fun SettingsOpenLinksContent(
    onOpenWhy: () -> Unit,
    onOpenPlan: () -> Unit,
    onOpenCuida: () -> Unit,
    onOpenDiary: () -> Unit,
    onOpenStats: () -> Unit,
    onOpenLearn: () -> Unit,
    onOpenMente: () -> Unit,
    onOpenProsCons: () -> Unit,
    onOpenReto: () -> Unit,
    onOpenPartner: () -> Unit,
    onOpenProtection: () -> Unit,
) {
    // Rows and dividers go straight into the caller's layout with no card around them, one divider
    // between each pair and none after the last, so the caller supplies the surrounding container.
    SettingRow(Icons.Rounded.Description, stringResource(R.string.settings_my_why), onOpenWhy)
    Divider()
    SettingRow(Icons.Rounded.EventNote, stringResource(R.string.settings_plan), onOpenPlan)
    Divider()
    SettingRow(Icons.Rounded.Lightbulb, stringResource(R.string.settings_cuida), onOpenCuida)
    Divider()
    SettingRow(Icons.Rounded.EditNote, stringResource(R.string.settings_diary), onOpenDiary)
    Divider()
    SettingRow(Icons.Rounded.QueryStats, stringResource(R.string.settings_stats), onOpenStats)
    Divider()
    SettingRow(Icons.Rounded.School, stringResource(R.string.settings_learn), onOpenLearn)
    Divider()
    SettingRow(Icons.Rounded.SelfImprovement, stringResource(R.string.settings_mente), onOpenMente)
    Divider()
    SettingRow(Icons.Rounded.Balance, stringResource(R.string.settings_proscons), onOpenProsCons)
    Divider()
    SettingRow(Icons.Rounded.EmojiEvents, stringResource(R.string.settings_reto), onOpenReto)
    Divider()
    SettingRow(Icons.Rounded.Groups, stringResource(R.string.settings_partner), onOpenPartner)
    Divider()
    SettingRow(Icons.Rounded.Shield, stringResource(R.string.settings_protection), onOpenProtection)
}

/**
 * Only writes to the MutableState holders it is given; the dialogs those flags open must be
 * composed by whoever owns the holders.
 */
@Composable
internal fun SettingsPreferencesContent(
    currentLanguageName: String,
    onOpenSlip: () -> Unit,
    onOpenReport: () -> Unit,
    updateViewModel: UpdateViewModel,
    context: Context,
    viewModel: SettingsViewModel,
    showLanguageDialog: MutableState<Boolean>,
    showDiagShareDialog: MutableState<Boolean>,
) {
    SettingRow(Icons.Rounded.History, stringResource(R.string.settings_i_slipped), onOpenSlip)
    Divider()
    SettingRow(Icons.Rounded.Flag, stringResource(R.string.settings_report), onOpenReport)
    Divider()
    SettingRow(
        Icons.Rounded.Language,
        stringResource(R.string.settings_language),
        onClick = { showLanguageDialog.value = true },
        subtitle = currentLanguageName,
    )
    Divider()
    // Passed positionally as onClick, so this row keeps the default colour and has no subtitle.
    SettingRow(Icons.Rounded.Download, stringResource(R.string.settings_update), { updateViewModel.checkNow() })
    Divider()
    SettingRow(Icons.Rounded.Share, stringResource(R.string.settings_diag), { shareDiagnostics(context) })
    Divider()
    // The subtitle reads diagShareEnabled during composition; for example, true shows the
    // diag_share_on text and false shows diag_share_off.
    SettingRow(
        Icons.Rounded.BugReport,
        stringResource(R.string.settings_diag_weekly),
        onClick = { showDiagShareDialog.value = true },
        subtitle = stringResource(
            if (viewModel.diagShareEnabled) R.string.diag_share_on else R.string.diag_share_off,
        ),
    )
}

@Composable
internal fun SettingsAccountContent(
    viewModel: SettingsViewModel,
    showSelfLockLockedDialog: MutableState<Boolean>,
    showDeleteDialog: MutableState<Boolean>,
) {
    // The lock is checked at tap time: when selfLockLocked is true only the locked dialog flag is
    // set and the delete confirmation never opens; otherwise only the delete flag is set.
    SettingRow(
        Icons.Rounded.DeleteForever,
        stringResource(R.string.settings_delete_account),
        onClick = {
            if (viewModel.selfLockLocked) showSelfLockLockedDialog.value = true else showDeleteDialog.value = true
        },
        color = red,
    )
}
