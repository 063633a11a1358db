package com.gartanor.presentation.proscons

internal class ProsContrasScreenProsContrasScreenClosure1x1x3x1(
  private val viewModel: Any?,
) : Function1<String, Unit> {
  override fun invoke(con: String) {
    (viewModel as ProsContrasViewModel).addCon(con)
  }
}
