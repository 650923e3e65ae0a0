/*
 * Produces a device identifier string, trying the build serial first and then the secure
 * ANDROID_ID setting. Both are reached through reflection, and any exception is turned into null.
 * A null or blank result from both sources ends in the constant "unknown", so callers always get a
 * non-empty string.
 */
package ru.valrilix.moneytransfers.utils

object DeviceId {

    private const val UNKNOWN_ID = "unknown"

    @JvmStatic
    fun getDeviceId(): String {
        var deviceId = readSerial()
        if (deviceId.isNullOrBlank()) {
            deviceId = readAndroidId()
        }
        return if (deviceId.isNullOrBlank()) UNKNOWN_ID else deviceId!!
    }

    private fun readSerial(): String? {
        return try {
            // A null SERIAL fails the cast to String and is caught here, just like a missing class
            // or field.
            Class.forName("android.os.Build").getDeclaredField("SERIAL").get(null) as String
        } catch (e: Exception) {
            null
        }
    }

    private fun readAndroidId(): String? {
        return try {
            // The current Application comes from ActivityThread, so no Context has to be passed
            // in.
            val application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as android.content.Context
            android.provider.Settings.Secure.getString(application.contentResolver, android.provider.Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            null
        }
    }
}
