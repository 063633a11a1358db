/*
 * Builds the activation screen as one scrolling column: it collects five state flows from the view
 * model, picks a body for the current claim state, and always appends a collapsible manual-code
 * panel and a footer. Data moves one way: flows come down as lifecycle-aware state, user actions
 * go back through checkNow and submit, and completion goes up through onActivated once the
 * activated flag turns true. Local state is only the panel toggle and the typed code, both kept
 * across recreation. The private helpers below supply the hero graphic, numbered step rows, error
 * strings and the browser launch.
 */
package com.gartanor.presentation.activation

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.LockOpen
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.gartanor.R
import com.gartanor.ui.components.AppBackground
import com.gartanor.ui.components.AppTextField
import com.gartanor.ui.components.GlassCard
import com.gartanor.ui.components.GradientButton
import com.gartanor.ui.theme.green
import com.gartanor.ui.theme.greenGlow
import com.gartanor.ui.theme.red
import com.gartanor.ui.theme.textPrimary
import com.gartanor.ui.theme.textSecondary
import com.gartanor.ui.theme.textTertiary

/** Activation screen. Shows the user's claim state, guides them to the donation page,
 *  waits for the activation, and offers manual code entry as a fallback. */
@Composable
fun ActivationScreen(
    onActivated: (hasIdentity: Boolean) -> Unit,
    vm: ActivationViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so after
    // returning to the foreground each value shown is the latest one, not every intermediate
    // emission.
    val ui by vm.ui.collectAsStateWithLifecycle()
    val claim by vm.claim.collectAsStateWithLifecycle()
    val checking by vm.checking.collectAsStateWithLifecycle()
    val activated by vm.activated.collectAsStateWithLifecycle()
    // The activation effect reads onboardingDone only when it starts; because it is keyed on
    // activated alone, a later change to this value does not call onActivated a second time.
    val onboardingDone by vm.onboardingDone.collectAsStateWithLifecycle()

    // Manual code entry is collapsed to a de-emphasized fallback. Both the panel's expanded
    // state and the typed code are saveable so they survive rotation/backgrounding.
    var manualOpen by rememberSaveable { mutableStateOf(false) }
    // The typed code lives only in this composable; the view model receives it solely when the
    // activate button calls submit.
    var code by rememberSaveable { mutableStateOf("") }

    // Once activated, hand off whether onboarding is already done.
    LaunchedEffect(activated) { if (activated) onActivated(onboardingDone) }

    // Derived again on every recomposition from ui, so both the activate button's enabled flag and
    // its spinner follow the view model's Submitting state with no local copy to fall out of sync.
    val submitting = ui is ActivationUiState.Submitting

    AppBackground {
        // verticalScroll comes before padding, so the 24 dp side margins belong to the scrolled
        // content rather than to the viewport.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(36.dp))

            LockHero()
            Spacer(Modifier.height(24.dp))

            Text(
                text = stringResource(R.string.activation_title),
                color = textPrimary,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(10.dp))
            Text(
                text = stringResource(R.string.activation_intro),
                color = textSecondary,
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
                lineHeight = 23.sp,
            )
            Spacer(Modifier.height(24.dp))

            // Binding claim to c gives a plain local that can be smart cast; claim is a delegated
            // property and cannot be, and the Ready branch needs the cast to hand its data to the
            // code card.
            when (val c = claim) {
                is ClaimUiState.Loading -> {
                    GlassCard(Modifier.fillMaxWidth()) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center,
                        ) {
                            // The small fixed size and thin stroke keep the indeterminate spinner
                            // in line with the 13.5 sp label beside it.
                            CircularProgressIndicator(
                                modifier = Modifier.size(18.dp),
                                color = green,
                                strokeWidth = 2.dp,
                            )
                            Spacer(Modifier.width(10.dp))
                            Text(stringResource(R.string.activation_loading), color = textTertiary, fontSize = 13.5.sp)
                        }
                    }
                }

                is ClaimUiState.Offline -> {
                    // The offline card body comes from ActivationOfflineCardContent(vm); its
                    // result is invoked with the GlassCard content scope as receiver, so the
                    // card's layout scope reaches that content.
                    GlassCard(Modifier.fillMaxWidth(), content = { ActivationOfflineCardContent(vm)(this) })
                }

                is ClaimUiState.Ready -> {
                    // Same pattern as the offline card, but the content also gets the clipboard so
                    // it can copy the ready claim's data itself.
                    GlassCard(Modifier.fillMaxWidth(), content = { ActivationCodeCardContent(c, clipboard)(this) })

                    Spacer(Modifier.height(22.dp))

                    GlassCard(Modifier.fillMaxWidth()) {
                        // StepRow takes the numeral as text and draws it unchanged in its pill, so
                        // the ordering shown here depends only on these literals.
                        StepRow(
                            n = "2",
                            text = stringResource(R.string.activation_step_onboarding),
                        )
                        Spacer(Modifier.height(14.dp))
                        StepRow(n = "3", text = stringResource(R.string.activation_step_claim))
                    }

                    Spacer(Modifier.height(22.dp))

                    // Opens a fixed page through openUrl, so a device with no app able to view it
                    // leaves the screen as it was instead of crashing.
                    GradientButton(
                        text = stringResource(R.string.activation_pay_cta),
                        onClick = { openUrl(context, "https://cafecito.app/sample-donations") },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    Spacer(Modifier.height(16.dp))

                    // Waiting for the donation to be confirmed.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            color = green,
                            strokeWidth = 2.dp,
                        )
                        Spacer(Modifier.width(10.dp))
                        Text(
                            stringResource(R.string.activation_waiting),
                            color = textTertiary,
                            fontSize = 13.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                    Spacer(Modifier.height(4.dp))
                    // Disabled while checking is true, so taps are ignored while the view model
                    // reports a check in progress.
                    TextButton(
                        onClick = { vm.checkNow() },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !checking,
                    ) {
                        Text(
                            text = stringResource(R.string.activation_check_now),
                            color = green,
                            fontSize = 13.5.sp,
                        )
                    }
                }
            }

            // ── Fallback — enter a code by hand ──
            Spacer(Modifier.height(20.dp))
            // Toggling only changes visibility; code is separate state, so closing and reopening
            // the panel shows the text typed earlier.
            TextButton(
                onClick = { manualOpen = !manualOpen },
            ) {
                Text(
                    text = stringResource(R.string.activation_fallback_toggle),
                    color = textTertiary,
                    fontSize = 13.sp,
                )
            }

            // This sits outside the claim when, so manual entry is offered in every claim state,
            // including Loading and Offline.
            if (manualOpen) {
                AppTextField(
                    value = code,
                    onValueChange = { code = it },
                    placeholder = stringResource(R.string.activation_code_label),
                    modifier = Modifier.fillMaxWidth(),
                )

                // errText is non-null only when ui is Error; since it is drawn inside the panel,
                // an error from submit stays hidden while the panel is collapsed.
                val errText = (ui as? ActivationUiState.Error)?.kind?.let { errorMessage(it) }
                if (errText != null) {
                    Spacer(Modifier.height(10.dp))
                    Text(
                        text = errText,
                        color = red,
                        fontSize = 13.5.sp,
                        lineHeight = 20.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }

                Spacer(Modifier.height(16.dp))
                // Both conditions must hold: a code of three spaces fails isNotBlank and keeps the
                // button off, and "abc" typed during Submitting is also disabled while the button
                // shows its loading state.
                GradientButton(
                    text = stringResource(R.string.activation_activate_cta),
                    onClick = { vm.submit(code) },
                    enabled = code.isNotBlank() && !submitting,
                    loading = submitting,
                    modifier = Modifier.fillMaxWidth(),
                )
            }

            // The footer follows the panel in every state, so the panel expanding pushes it
            // further down the scroll.
            Spacer(Modifier.height(18.dp))
            Text(
                text = stringResource(R.string.activation_footer),
                color = textTertiary,
                fontSize = 12.5.sp,
                lineHeight = 18.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
            // The bottom spacer is inside the scrolled column, so the last text can scroll clear
            // of the screen edge.
            Spacer(Modifier.height(28.dp))
        }
    }
}

/** Maps a validation failure to its localized string. */
@Composable
private fun errorMessage(kind: ActivationError): String = stringResource(
    when (kind) {
        // The when is an expression over the enum, so adding an ActivationError constant without a
        // branch here fails compilation rather than showing a wrong message.
        ActivationError.EMPTY -> R.string.activation_err_empty
        ActivationError.INVALID -> R.string.activation_err_invalid
        ActivationError.USED_ELSEWHERE -> R.string.activation_err_used
        ActivationError.OFFLINE -> R.string.activation_err_offline
    },
)

/** Padlock-open hero: a soft emerald radial glow behind a rounded open-lock glyph. */
@Composable
private fun LockHero() {
    // The outer box and the glow share 132 dp so the radial gradient fills the whole circle,
    // fading from the glow color at the center to transparent at the edge.
    Box(Modifier.size(132.dp), contentAlignment = Alignment.Center) {
        // Glow field.
        Box(
            Modifier
                .size(132.dp)
                .background(
                    brush = Brush.radialGradient(listOf(greenGlow, Color.Transparent)),
                    shape = CircleShape,
                ),
        )
        // Later children of a Box draw above earlier ones, so the icon sits over the glow; its
        // null contentDescription makes accessibility services skip it as decorative.
        Icon(
            imageVector = Icons.Rounded.LockOpen,
            contentDescription = null,
            tint = green,
            modifier = Modifier.size(64.dp),
        )
    }
}

/** One numbered step row: a filled emerald numeral pill + the step text. */
@Composable
private fun StepRow(n: String, text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A 26 dp circle filled with the glow color behind a centered bold numeral forms the pill.
        Box(
            Modifier
                .size(26.dp)
                .background(greenGlow, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text(n, color = green, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.width(14.dp))
        // Long step text wraps within the remaining row width, and the 20 dp line height keeps
        // wrapped lines evenly spaced next to the pill.
        Text(text, color = textPrimary, fontSize = 14.5.sp, lineHeight = 20.sp)
    }
}

/** Opens a URL in a VIEW handler as a new task. No-op for a blank URL; a failed launch
 *  is ignored instead of crashing. */
private fun openUrl(context: android.content.Context, url: String) {
    // isBlank also covers whitespace-only input, so a string of spaces returns before Uri.parse is
    // reached.
    if (url.isBlank()) return
    // runCatching discards any exception from startActivity, such as ActivityNotFoundException
    // when nothing handles the intent; its result is unused, so a failed launch leaves no trace.
    runCatching {
        // FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-Activity context and places the
        // viewer in its own task.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
