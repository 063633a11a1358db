package com.gartanor.presentation.proscons

internal class AddConHandler(
  private val viewModel: ProsContrasViewModel,
) : (String) -> Unit {
  override fun invoke(con: String) {
    viewModel.addCon(con)
  }
}
