package com.gartanor.presentation.partner

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.gartanor.R

/**
 * Composes the alert toggles for the partner manage state.
 *
 * @property state The state of the partner manage screen.
 * @property viewModel The view model for the partner manage screen.
 */
internal class PartnerAlertTogglesContent(state: PartnerManageState, viewModel: PartnerManageViewModel) :
    @Composable (ColumnScope) -> Unit {
    
    /**
     * Provides the state of the partner manage screen.
     */
    val state: PartnerManageState
    
    /**
     * Provides the view model for the partner manage screen.
     */
    val viewModel: PartnerManageViewModel
    
    /**
     * Composes the alert toggles for the partner manage state.
     */
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // This alert is fixed on and cannot be changed
        AlertToggle(stringResource(R.string.pm_alert_inactivity), true, false, {}, stringResource(R.string.pm_always_on))
        // The remaining alerts can only be changed once a partner exists
        AlertToggle(
            stringResource(R.string.pm_alert_fall),
            state.alertOnFall,
            state.partnerId != null,
            viewModel::onAlertOnFall
        )
        AlertToggle(
            stringResource(R.string.pm_alert_milestone),
            state.alertOnMilestone,
            state.partnerId != null,
            viewModel::onAlertOnMilestone
        )
    }
    
    init {
        this.state = state
        this.viewModel = viewModel
    }
}
