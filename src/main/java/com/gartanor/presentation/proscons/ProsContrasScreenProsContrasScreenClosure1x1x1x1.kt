package com.gartanor.presentation.proscons

internal class ProsContrasScreenProsContrasScreenClosure1x1x1x1(
  private val viewModel: Any?,
) : Function1<String, Unit> {
  override fun invoke(pro: String) {
    (viewModel as ProsContrasViewModel).addPro(pro)
  }
}
