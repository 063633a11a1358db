package com.gartanor.presentation.partner

/**
 * Handles changes to the partner name.
 *
 * @property viewModel The view model for the partner manage screen.
 */
internal class PartnerNameChangeHandler(viewModel: PartnerManageViewModel) : (String) -> Unit {
    /**
     * Provides the view model for the partner manage screen.
     */
    val viewModel: PartnerManageViewModel
    
    /**
     * Handles changes to the partner name.
     */
    override fun invoke(string: String) {
        this.viewModel.onName(string)
    }
    
    init {
        this.viewModel = viewModel
    }
}
