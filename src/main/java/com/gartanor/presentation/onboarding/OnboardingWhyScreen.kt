/*
 * Asks the user to write down their reason during onboarding and keeps the text locally. On
 * Continue it passes the text and onContinue together to OnboardingWhyViewModel.save. The skip
 * link calls onContinue directly, so the view model is not involved on that path.
 */
package com.gartanor.presentation.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.gartanor.R
import com.gartanor.ui.components.AppBackground
import com.gartanor.ui.components.AppTextField
import com.gartanor.ui.components.GradientButton
import com.gartanor.ui.theme.textPrimary
import com.gartanor.ui.theme.textSecondary

private val skipForNowLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.ob_skip_for_now), color = textSecondary, fontSize = 14.sp)
}

@Composable
fun OnboardingWhyScreen(onContinue: () -> Unit, model: OnboardingWhyViewModel = hiltViewModel()) {
  // Held with plain remember in the composable, not in the view model, so the view model only sees
  // the text at the moment save is called.
  var input by remember { mutableStateOf("") }
  AppBackground {
    // verticalScroll comes before padding, so the 28dp padding scrolls along with the content, and
    // the buttons stay reachable as the multi-line field grows.
    Column(
      modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(28.dp),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.Start,
    ) {
      Text(
        stringResource(R.string.ob_why_title),
        color = textPrimary,
        fontSize = 28.sp,
        fontWeight = FontWeight.Bold,
      )
      Spacer(Modifier.height(16.dp))
      Text(stringResource(R.string.ob_why_explain), color = textSecondary, fontSize = 15.sp)
      Spacer(Modifier.height(24.dp))
      AppTextField(
        value = input,
        onValueChange = { input = it },
        placeholder = stringResource(R.string.why_hint),
        modifier = Modifier.fillMaxWidth(),
        singleLine = false,
      )
      Spacer(Modifier.height(24.dp))
      // onContinue is handed to save rather than called here, which leaves moving on to the view
      // model. input is passed as typed, including when it is empty.
      GradientButton(
        stringResource(R.string.ob_continue),
        { model.save(input, onContinue) },
        Modifier.fillMaxWidth(),
      )
      Spacer(Modifier.height(4.dp))
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
      ) {
        TextButton(onClick = onContinue, content = skipForNowLabel)
      }
    }
  }
}
