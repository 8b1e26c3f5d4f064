package com.brivaza.bfsdk.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

/**
 * Whether each location source can run on this device: its system features and its permissions.
 */
object LocationUtil {
    /**
     * The answer holds only for this moment; a permission can be revoked afterwards.
     */
    private fun granted(context: Context, permission: String) =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    /** Location from the cell towers around the device. */
    object CellReceiver {
        fun featureAvailable(context: Context): Boolean =
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)

        /**
         * Needs fine location; coarse location alone gives false here.
         */
        fun permissionsGranted(context: Context): Boolean =
            granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /** Location from the Wi-Fi access points the device sees. */
    object WifiReceiver {
        fun featureAvailable(context: Context): Boolean =
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI)

        /**
         * Needs both grants; either one alone gives false.
         */
        fun permissionsGranted(context: Context): Boolean =
            granted(context, Manifest.permission.ACCESS_WIFI_STATE) &&
                    granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /** Location from the device's own location service. */
    object Native {
        fun featureAvailable(context: Context): Boolean =
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION)

        /**
         * Either grant is enough here, unlike the cell and Wi-Fi sources, which both need fine
         * location.
         */
        fun permissionsGranted(context: Context): Boolean =
            granted(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    granted(context, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
