package com.gartanor.selflock

import android.app.Activity

interface LockController {
    fun isDeviceAdminActive(): Boolean

    /** Pide enrolar el Administrador del dispositivo desde [activity]. */
    fun promptEnableDeviceAdmin(activity: Activity)

    fun removeDeviceAdmin()
}
