package com.gartanor.presentation.proscons

internal class ProsContrasScreenProsContrasScreenClosure1x1x2x1(
  private val viewModel: Any?,
) : Function1<String, Unit> {
  override fun invoke(reason: String) {
    (viewModel as ProsContrasViewModel).removePro(reason)
  }
}
