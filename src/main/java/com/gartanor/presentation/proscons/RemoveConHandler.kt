package com.gartanor.presentation.proscons

internal class RemoveConHandler(
  private val viewModel: ProsContrasViewModel,
) : (String) -> Unit {
  override fun invoke(reason: String) {
    viewModel.removeCon(reason)
  }
}
