package com.gartanor.presentation.proscons

internal class RemoveProHandler(
  private val viewModel: ProsContrasViewModel,
) : (String) -> Unit {
  override fun invoke(reason: String) {
    viewModel.removePro(reason)
  }
}
