package com.symevex.app.ndi

object NdiLib {
    @Volatile
    private var initialized = false

    /**
     * Loads the native library once; false when it cannot be loaded or initialised.
     */
    @Synchronized
    fun ensureInitialized(): Boolean {
        if (!initialized) {
            initialized = try {
                System.loadLibrary("ndi")
                nativeInitialize()
            } catch (e: UnsatisfiedLinkError) {
                false
            }
        }
        return initialized
    }

    /**
     * Extra IP addresses (comma-separated) that discovery also asks; blank means none.
     */
    fun setExtraIps(ips: String?) {
        if (ensureInitialized()) nativeSetExtraIps(ips?.trim().orEmpty().takeIf { it.isNotEmpty() })
    }

    private external fun nativeInitialize(): Boolean
    private external fun nativeSetExtraIps(ips: String?)
}
