/*
 * Wraps a native finder handle: the constructor creates it, refresh turns the native source
 * strings into NdiSource objects, and close releases the handle once and sets it to 0. Once the
 * handle is 0, refresh returns an empty list and isValid is false.
 */
package com.symevex.app.ndi

import java.io.Closeable

class NdiFinder(
    showLocalSources: Boolean = true,
    groups: String? = null
    ) : Closeable {
        /**
         * Groups are trimmed, and a blank value is passed as null.
         */
        private var handle = nativeCreate(showLocalSources, groups?.trim().orEmpty().takeIf { it.isNotEmpty() })

        override fun close() {
            if (handle != 0L) {
                nativeDestroy(handle)
                handle = 0L
            }
        }

        val isValid: Boolean
            get() = handle != 0L

    fun refresh(timeoutMs: Int = 1000): List<NdiSource> {
        if (handle == 0L) return emptyList()

        val rawSources = nativeGetSources(handle, timeoutMs) ?: return emptyList()

        // Each entry is the source name, optionally followed by a tab and its URL.
        return rawSources.mapNotNull { entry ->
            val parts = entry.split('\t', limit = 2)
            val name = parts.getOrNull(0).orEmpty()
            val url = parts.getOrNull(1).orEmpty()
            // An entry such as "\tx" has an empty name and is dropped.
            if (name.isEmpty()) null else NdiSource(name, url)
        }
    }

    private external fun nativeCreate(showLocalSources: Boolean, groups: String?): Long
    private external fun nativeDestroy(handle: Long)
    private external fun nativeGetSources(handle: Long, timeoutMs: Int): Array<String>?
}
