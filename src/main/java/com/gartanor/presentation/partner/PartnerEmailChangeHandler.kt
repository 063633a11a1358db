package com.gartanor.presentation.partner

/**
 * Handles changes to the partner's email address.
 * 
 * @property viewModel The view model for the partner manage screen.
 */
internal class PartnerEmailChangeHandler(viewModel: PartnerManageViewModel) : (String) -> Unit {
    /**
     * Provides the view model for the partner manage screen.
     */
    val viewModel: PartnerManageViewModel
    
    /**
     * Handles changes to the partner's email address.
     */
    override fun invoke(string: String) {
        viewModel.onEmail(string)
    }
    
    init {
        this.viewModel = viewModel
    }
}
