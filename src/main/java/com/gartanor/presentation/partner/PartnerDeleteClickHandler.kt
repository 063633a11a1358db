package com.gartanor.presentation.partner

/**
 * Handles the delete button click in the partner manage screen.
 * 
 * @property viewModel The view model for the partner manage screen.
 */
internal class PartnerDeleteClickHandler(viewModel: PartnerManageViewModel) : () -> Unit {
    /**
     * Provides the view model for the partner manage screen.
     */
    val viewModel: PartnerManageViewModel
    
    /**
     * Handles the delete button click in the partner manage screen.
     */
    override fun invoke() {
        viewModel.delete()
    }
    
    init {
        this.viewModel = viewModel
    }
}
