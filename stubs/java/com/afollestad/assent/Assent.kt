// Stand-in for com.afollestad.assent (Assent runtime-permission library; only an androidx 3.0.0-RC4 is
// served, whose API differs): Permission, AssentResult and Activity.askForPermissions as the
// video-call screens call them. WHEN_LOCKED, DISABLE_KEYGUARD and SCREENON, which the app asks for too,
// are no runtime permissions (install-time, or window flags): they count as granted. The runtime ones
// are requested through a headless fragment that reports the user's answer to the callback.
package com.afollestad.assent

import android.app.Activity
import android.app.Fragment
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

enum class Permission(val value: String, val runtime: Boolean) {
    CAMERA("android.permission.CAMERA", true),
    RECORD_AUDIO("android.permission.RECORD_AUDIO", true),
    READ_EXTERNAL_STORAGE("android.permission.READ_EXTERNAL_STORAGE", true),
    WRITE_EXTERNAL_STORAGE("android.permission.WRITE_EXTERNAL_STORAGE", true),
    ACCESS_FINE_LOCATION("android.permission.ACCESS_FINE_LOCATION", true),
    WHEN_LOCKED("android.permission.DISABLE_KEYGUARD", false),
    DISABLE_KEYGUARD("android.permission.DISABLE_KEYGUARD", false),
    SCREENON("android.permission.WAKE_LOCK", false);
}

/** The answer to one request: each asked permission with whether it is granted. */
class AssentResult(val permissions: List<Permission>, private val granted: Map<Permission, Boolean>) {

    fun isGranted(permission: Permission): Boolean = granted[permission] == true

    fun isAllGranted(): Boolean = permissions.all { isGranted(it) }

    fun isAllGranted(vararg check: Permission): Boolean = check.all { isGranted(it) }

    fun isAllDenied(vararg check: Permission): Boolean = check.none { isGranted(it) }

    override fun toString(): String = "AssentResult($granted)"
}

fun Activity.isAllGranted(vararg permissions: Permission): Boolean =
    permissions.all { !it.runtime || isGrantedNow(this, it) }

private fun isGrantedNow(activity: Activity, permission: Permission): Boolean =
    Build.VERSION.SDK_INT < 23 ||
        activity.checkSelfPermission(permission.value) == PackageManager.PERMISSION_GRANTED

/**
 * Asks for [permissions] and calls [callback] with the result: at once when nothing needs asking,
 * else once the user has answered the system dialog.
 */
fun Activity.askForPermissions(
    vararg permissions: Permission,
    requestCode: Int = 20,
    callback: (AssentResult) -> Unit
) {
    val asked = permissions.toList()
    val granted = HashMap<Permission, Boolean>()
    val missing = ArrayList<Permission>()
    for (p in asked) {
        val ok = !p.runtime || isGrantedNow(this, p)
        granted[p] = ok
        if (!ok) missing.add(p)
    }
    if (missing.isEmpty() || Build.VERSION.SDK_INT < 23) {
        callback(AssentResult(asked, granted))
        return
    }
    val fragment = PermissionFragment()
    fragment.pending = PermissionFragment.Pending(asked, granted, missing, requestCode, callback)
    fragmentManager.beginTransaction().add(fragment, PermissionFragment.TAG + requestCode).commitAllowingStateLoss()
}

/** Headless fragment that owns one permission request. */
class PermissionFragment : Fragment() {

    class Pending(
        val asked: List<Permission>,
        val granted: HashMap<Permission, Boolean>,
        val missing: List<Permission>,
        val requestCode: Int,
        val callback: (AssentResult) -> Unit
    )

    internal var pending: Pending? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val p = pending
        if (p == null) {
            // recreated without its request: nothing to ask
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
            return
        }
        requestPermissions(p.missing.map { it.value }.distinct().toTypedArray(), p.requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val p = pending ?: return
        if (requestCode != p.requestCode) return
        pending = null
        val byName = HashMap<String, Boolean>()
        for (i in permissions.indices) {
            byName[permissions[i]] = i < grantResults.size && grantResults[i] == PackageManager.PERMISSION_GRANTED
        }
        for (perm in p.missing) {
            p.granted[perm] = byName[perm.value] == true
        }
        fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        p.callback(AssentResult(p.asked, p.granted))
    }

    companion object {
        const val TAG = "[assent_permission_fragment]"
    }
}
