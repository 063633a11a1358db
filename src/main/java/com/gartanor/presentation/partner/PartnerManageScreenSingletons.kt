package com.gartanor.presentation.partner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.gartanor.R
import com.gartanor.ui.theme.Red

/**
 * Holds composable content that does not capture anything and can be shared.
 */
object PartnerManageScreenSingletons {

    /**
     * Content of the delete text button.
     */
    internal val deleteLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.pm_delete), color = Red, fontSize = 14.sp)
    }
}
