package com.gartanor.data.update

/** What the update flow is doing; UpdateHost shows a dialog for each state. */
sealed class UpdateState {
    object Idle : UpdateState()
    data class Checking(val manual: Boolean) : UpdateState()
    data class UpToDate(val manual: Boolean) : UpdateState()
    data class Available(val manifest: LatestManifest) : UpdateState()
    data class Downloading(val percent: Int) : UpdateState()
    data class Failed(val message: String, val manual: Boolean) : UpdateState()
}
