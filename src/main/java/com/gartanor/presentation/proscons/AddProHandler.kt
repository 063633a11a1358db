package com.gartanor.presentation.proscons

internal class AddProHandler(
  private val viewModel: ProsContrasViewModel,
) : (String) -> Unit {
  override fun invoke(pro: String) {
    viewModel.addPro(pro)
  }
}
