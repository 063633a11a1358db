package com.gartanor.presentation.protection

/** An app's package name together with its display label. */
data class AppInfo(val packageName: String, val label: String)
