package com.gartanor.presentation.partner

/**
 * Handles changes to the partner's email address.
 * 
 * @property viewModel The view model for the partner manage screen.
 */
internal class PartnerManageScreenPartnerManageScreenClosure1x1x2x1(viewModel: PartnerManageViewModel) : (String) -> Unit {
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
