package com.gartanor.selflock

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.gartanor.R

class RealLockController(
    private val appContext: Context
) : LockController {

    private val dpm = appContext.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
    private val admin = ComponentName(appContext, GartaNorDeviceAdminReceiver::class.java)

    override fun isDeviceAdminActive(): Boolean = dpm.isAdminActive(admin)

    override fun promptEnableDeviceAdmin(activity: Activity) {
        // El guardián NO debe comerse la pantalla del sistema que el usuario sí debe ver.
        RealScreenGuard.allowAdminEnrollment()
        val intent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN).apply {
            putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin)
            putExtra(
                DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                activity.getString(R.string.selflock_admin_explain)
            )
        }
        runCatching { activity.startActivity(intent) }
    }

    override fun removeDeviceAdmin() {
        if (dpm.isAdminActive(admin)) {
            runCatching { dpm.removeActiveAdmin(admin) }
        }
    }
}
