/*
 * Builds a screen where the user types personal reasons, taps value chips and attaches one photo.
 * The draft text lives in local Compose state, while the reasons list, the photo path and every
 * add or remove go through WhyViewModel, which owns that state. A picked image's Uri goes to
 * model.setPhoto, and PhotoSection later decodes whatever path the model exposes on the IO
 * dispatcher. The chip row's content comes from ValueChipsContent(model), invoked with the FlowRow
 * scope, and ValueChip draws one tappable chip.
 */
package com.gartanor.presentation.why

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.gartanor.R
import com.gartanor.ui.components.AppBackground
import com.gartanor.ui.components.AppTextField
import com.gartanor.ui.components.GlassCard
import com.gartanor.ui.components.GradientButton
import com.gartanor.ui.components.ScreenHeader
import com.gartanor.ui.theme.cardBorder
import com.gartanor.ui.theme.green
import com.gartanor.ui.theme.textPrimary
import com.gartanor.ui.theme.textSecondary
import com.gartanor.ui.theme.textTertiary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds resource ids rather than text, so each label is resolved in the current locale wherever it
 * is shown.
 */
internal val VALUE_CHIPS = listOf(
    R.string.why_value_presence,
    R.string.why_value_energy,
    R.string.why_value_respect,
    R.string.why_value_relationships,
    R.string.why_value_focus,
    R.string.why_value_control,
    R.string.why_value_confidence,
    R.string.why_value_health
)

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun WhyScreen(
    onBack: () -> Unit,
    model: WhyViewModel = hiltViewModel()
) {
    // Kept with remember, not rememberSaveable, so the draft survives recomposition but resets to
    // empty if the activity is recreated, such as on rotation.
    var input by remember { mutableStateOf("") }

    // A cancelled pick delivers a null Uri, so setPhoto is not called and any existing photo
    // stays.
    val photoPicker = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri: Uri? -> uri?.let(model::setPhoto) }

    AppBackground {
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp)
        ) {
            Spacer(Modifier.height(20.dp))
            ScreenHeader(stringResource(R.string.why_title), onBack = onBack)
            Spacer(Modifier.height(20.dp))
            Text(stringResource(R.string.why_subtitle), color = textSecondary, fontSize = 15.sp)

            Spacer(Modifier.height(20.dp))
            AppTextField(
                value = input,
                onValueChange = { input = it },
                placeholder = stringResource(R.string.why_hint),
                modifier = Modifier.fillMaxWidth(),
                false
            )
            Spacer(Modifier.height(12.dp))
            // The raw text is sent with no check here, even when it is empty. The field is then
            // cleared unconditionally, so a press with "" still reaches add.
            GradientButton(
                text = stringResource(R.string.why_add),
                onClick = { model.add(input); input = "" },
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(Modifier.height(18.dp))
            Text(stringResource(R.string.why_values_label), color = textTertiary, fontSize = 13.sp)
            Spacer(Modifier.height(10.dp))
            // ValueChipsContent(model) returns a block that takes the row scope, and it is called
            // with this so chips can use FlowRow layout.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                content = { ValueChipsContent(model)(this) }
            )

            Spacer(Modifier.height(24.dp))
            // The empty text shows only when the list has no items. Each row's remove callback
            // captures the reason string, not its position, so duplicate reasons are told apart
            // only by how remove treats equal strings.
            if (model.reasons.isEmpty()) {
                Text(stringResource(R.string.why_empty), color = textTertiary, fontSize = 14.sp)
            } else {
                model.reasons.forEach { reason ->
                    ReasonRow(reason = reason, onRemove = { model.remove(reason) })
                    Spacer(Modifier.height(10.dp))
                }
            }
            Spacer(Modifier.height(24.dp))
            Text(stringResource(R.string.why_photo_label), color = textTertiary, fontSize = 13.sp)
            Spacer(Modifier.height(10.dp))
            // ImageOnly limits the system picker to images, and the same launcher serves both the
            // add card and the change action.
            PhotoSection(
                photoPath = model.photoPath,
                onPick = {
                    photoPicker.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                },
                onRemove = { model.removePhoto() }
            )
            Spacer(Modifier.height(24.dp))
        }
    }
}

@Composable
private fun PhotoSection(photoPath: String?, onPick: () -> Unit, onRemove: () -> Unit) {
    // A null path means no photo, so the whole card becomes the tap target for picking one.
    if (photoPath == null) {
        GlassCard(Modifier.fillMaxWidth().clickable(onClick = onPick)) {
            Text(stringResource(R.string.why_photo_add), color = green, fontSize = 15.sp)
        }
    } else {
        // Keyed on photoPath, so choosing another photo restarts decoding. The value starts as
        // null, so nothing is drawn until PhotoBitmapDecoder(photoPath), run as the block on the
        // IO dispatcher, returns.
        val bitmap by produceState<ImageBitmap?>(null, photoPath) {
            value = withContext(Dispatchers.IO, PhotoBitmapDecoder(photoPath))
        }
        GlassCard(Modifier.fillMaxWidth()) {
            Column {
                // While decoding, or if the decoder yields null, the image and its spacer are
                // skipped and only the change and remove actions show.
                bitmap?.let {
                    // Crop fills the fixed 200dp height at full width, trimming whichever
                    // dimension overflows instead of letterboxing.
                    Image(
                        bitmap = it,
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth().height(200.dp)
                            .clip(RoundedCornerShape(16.dp)),
                        contentScale = ContentScale.Crop
                    )
                    Spacer(Modifier.height(12.dp))
                }
                // Change reopens the picker and replaces the photo through setPhoto. Remove calls
                // removePhoto, and once the path is null this section renders the add card
                // instead.
                Row(horizontalArrangement = Arrangement.spacedBy(20.dp)) {
                    Text(
                        stringResource(R.string.why_photo_change),
                        color = green,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier.clickable(onClick = onPick)
                    )
                    Text(
                        stringResource(R.string.why_photo_remove),
                        color = textTertiary,
                        fontSize = 14.sp,
                        modifier = Modifier.clickable(onClick = onRemove)
                    )
                }
            }
        }
    }
}

@Composable
private fun ReasonRow(reason: String, onRemove: () -> Unit) {
    // One card per reason, with a heart icon, the quoted text and a close button.
    GlassCard(Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Icon(
                Icons.Rounded.FavoriteBorder, null,
                modifier = Modifier.size(20.dp), tint = green
            )
            // weight(1f) gives the text all leftover width, so long reasons wrap and the close
            // button stays pinned at the end.
            Text(
                "“$reason”", color = textPrimary, fontSize = 16.sp,
                fontWeight = FontWeight.Medium, modifier = Modifier.weight(1f)
            )
            IconButton(onClick = onRemove) {
                Icon(Icons.Rounded.Close, stringResource(R.string.remove), tint = textTertiary)
            }
        }
    }
}

/**
 * Renders one pill-shaped chip with green text that calls onClick when tapped.
 */
@Composable
internal fun ValueChip(text: String, onClick: () -> Unit) {
    // clip comes before clickable so the ripple stays inside the rounded shape, and the border
    // uses the same 20dp radius. Padding comes after clickable, so the padded area is also
    // tappable.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .border(1.dp, cardBorder, RoundedCornerShape(20.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp)
    ) {
        Text(text, color = green, fontSize = 14.sp)
    }
}
