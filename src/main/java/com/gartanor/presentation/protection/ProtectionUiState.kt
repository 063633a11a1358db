/*
 * An immutable protection-screen snapshot; the collectors in this package each replace one field
 * through copy, yielding a new instance.
 */
package com.gartanor.presentation.protection

/**
 * Before anything loads, loadingApps and both content filters default to true.
 */
data class ProtectionUiState(
    val apps: List<AppInfo> = emptyList(),
    val recentApps: List<AppInfo> = emptyList(),
    val blocked: Set<String> = emptySet(),
    val enabled: Boolean = false,
    val blockAdultContent: Boolean = true,
    val blockKeywords: Boolean = true,
    val loadingApps: Boolean = true,
    val partnerName: String? = null,
    val pendingDisableAt: Long = 0L,
    val pendingChanges: Set<String> = emptySet(),
    val selfLockArmed: Boolean = false,
    val selfLockUnlockAt: Long = 0L,
    val selfLockReleaseGranted: Boolean = false
)
