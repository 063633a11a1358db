package com.gartanor.presentation.partner

/**
 * Handles the save button click in the partner manage screen.
 * 
 * @property viewModel The view model for the partner manage screen.
 */
internal class PartnerSaveClickHandler(viewModel: PartnerManageViewModel) : () -> Unit {
    
    /**
     * Provides the view model for the partner manage screen.
     */
    val viewModel: PartnerManageViewModel
    
    /**
     * Handles the save button click in the partner manage screen.
     */
    override fun invoke() {
        viewModel.save()
    }
    
    init {
        this.viewModel = viewModel
    }
}
