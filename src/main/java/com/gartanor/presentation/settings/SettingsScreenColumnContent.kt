/*
 * Builds the scrollable settings screen: a header, three GlassCard sections that pass their
 * arguments on to separate section composables, and a footer with two icon buttons that open fixed
 * external profile links. The class holds no state of its own. The MutableState flags are created
 * by its caller and passed down unchanged, so a section that sets a flag changes what the caller
 * sees when it decides which dialog to show. Content extends ColumnScope, so it must be called
 * from inside a parent Column.
 */
package com.gartanor.presentation.settings

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartanor.R
import com.gartanor.presentation.update.UpdateViewModel
import com.gartanor.ui.components.GlassCard
import com.gartanor.ui.components.ScreenHeader
import com.gartanor.ui.theme.textTertiary

// Contenido de la columna de ajustes: secciones de vínculos, preferencias, cuenta y footer
// de "Made by" (con sus dos IconButtons a X y Reddit).
class SettingsScreenColumnContent(
    private val onBack: () -> Unit,
    private val onOpenWhy: () -> Unit,
    private val onOpenPlan: () -> Unit,
    private val onOpenCuida: () -> Unit,
    private val onOpenDiary: () -> Unit,
    private val onOpenStats: () -> Unit,
    private val onOpenLearn: () -> Unit,
    private val onOpenMente: () -> Unit,
    private val onOpenProsCons: () -> Unit,
    private val onOpenReto: () -> Unit,
    private val onOpenPartner: () -> Unit,
    private val onOpenProtection: () -> Unit,
    private val currentLanguageName: String,
    private val onOpenSlip: () -> Unit,
    private val onOpenReport: () -> Unit,
    private val updateViewModel: UpdateViewModel,
    private val context: Context,
    private val viewModel: SettingsViewModel,
    private val showLanguageDialog: MutableState<Boolean>,
    private val showDiagShareDialog: MutableState<Boolean>,
    private val showSelfLockLockedDialog: MutableState<Boolean>,
    private val showDeleteDialog: MutableState<Boolean>
) {
    /**
     * The ColumnScope receiver only limits where this can be called from. The body makes its own
     * Column and uses nothing from that scope, such as weight.
     */
    @Composable
    fun ColumnScope.Content() {
        // fillMaxSize comes before verticalScroll, so the available space becomes the scroll
        // viewport. padding comes after it, so the 24 dp side insets belong to the scrolling
        // content. rememberScrollState keeps the scroll position across recompositions.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Vertical rhythm: 20 dp above the header, 24 dp before the first card, 16 dp between
            // cards, 32 dp before the footer and 24 dp at the end.
            Spacer(Modifier.height(20.dp))
            // onBack goes straight to the header, and this class never calls it itself.
            ScreenHeader(stringResource(R.string.settings_title), onBack = onBack)
            Spacer(Modifier.height(24.dp))

            // The links card only forwards the eleven navigation callbacks and adds no logic
            // around them.
            GlassCard(modifier = Modifier.fillMaxWidth()) {
                SettingsOpenLinksContent(
                    onOpenWhy = onOpenWhy,
                    onOpenPlan = onOpenPlan,
                    onOpenCuida = onOpenCuida,
                    onOpenDiary = onOpenDiary,
                    onOpenStats = onOpenStats,
                    onOpenLearn = onOpenLearn,
                    onOpenMente = onOpenMente,
                    onOpenProsCons = onOpenProsCons,
                    onOpenReto = onOpenReto,
                    onOpenPartner = onOpenPartner,
                    onOpenProtection = onOpenProtection
                )
            }

            Spacer(Modifier.height(16.dp))

            GlassCard(modifier = Modifier.fillMaxWidth()) {
                // Preferences get the shared showLanguageDialog and showDiagShareDialog instances,
                // so any change made there reaches the owner of those flags. They also get the
                // context and both view models.
                SettingsPreferencesContent(
                    currentLanguageName = currentLanguageName,
                    onOpenSlip = onOpenSlip,
                    onOpenReport = onOpenReport,
                    updateViewModel = updateViewModel,
                    context = context,
                    viewModel = viewModel,
                    showLanguageDialog = showLanguageDialog,
                    showDiagShareDialog = showDiagShareDialog
                )
            }

            Spacer(Modifier.height(16.dp))

            GlassCard(modifier = Modifier.fillMaxWidth()) {
                // SettingsDeleteAccountButton takes the same two flags. Passing one instance of
                // each keeps the account section and that button working on the same dialog state.
                SettingsAccountContent(
                    viewModel = viewModel,
                    showSelfLockLockedDialog = showSelfLockLockedDialog,
                    showDeleteDialog = showDeleteDialog
                )
            }

            // The 32 dp gap is twice the 16 dp between cards, which sets the footer apart from the
            // sections.
            Spacer(Modifier.height(32.dp))

            // Made by con dos iconos (X, Reddit) que abren sus enlaces.
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The footer text uses textTertiary at 12 sp, the same tint as the icons below it.
                Text(
                    text = stringResource(R.string.settings_made_by),
                    color = textTertiary,
                    fontSize = 12.sp
                )
                Spacer(Modifier.height(4.dp))
                // Arrangement.Center only matters if the row is given extra width. Its placement
                // in the footer comes from the parent column's CenterHorizontally.
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // Each button passes the screen's context and a fixed profile link to openUrl.
                    IconButton(onClick = { openUrl(context, "https://x.example/app_maker") }) {
                        // The glyph is shrunk to 20 dp inside the IconButton, so the touch area
                        // stays larger than the visible icon.
                        Icon(
                            Icons.Default.Person,
                            contentDescription = "X (Twitter)",
                            tint = textTertiary,
                            modifier = Modifier.size(20.dp)
                        )
                    }
                    // The second button opens the forum profile in the same way as the first.
                    IconButton(onClick = {
                        openUrl(context, "https://forum.example/r/app_maker/")
                    }) {
                        Icon(
                            Icons.Default.Forum,
                            contentDescription = "Reddit",
                            tint = textTertiary,
                            modifier = Modifier.size(20.dp)
                        )
                    }
                }
            }

            // The final 24 dp gap keeps the footer clear of the bottom edge when the content is
            // scrolled to the end.
            Spacer(Modifier.height(24.dp))
        }
    }
}
