package com.gartanor.presentation.stats

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.gartanor.R
import com.gartanor.ui.theme.TextSecondary

internal object StatsScreenSingletons {

    // Empty-state text shown inside the stats card when there is no data
    internal val noDataText: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(R.string.stats_no_data),
            color = TextSecondary,
            fontSize = 15.sp
        )
    }
}
