package com.gartanor.data.update

/** The published `update/latest.json`. */
data class LatestManifest(
    val versionCode: Int,
    val versionName: String,
    val apkUrl: String,
    val notes: String? = null,
)
