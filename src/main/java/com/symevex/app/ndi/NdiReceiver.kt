package com.symevex.app.ndi

import java.io.Closeable
import java.nio.ByteBuffer

class NdiReceiver(
    source: NdiSource,
    bandwidth: Bandwidth = Bandwidth.HIGHEST
    ) : Closeable {
        enum class Bandwidth(val value: Int) { METADATA_ONLY(-10), AUDIO_ONLY(10), LOWEST(0), HIGHEST(100) }

        /** In the order of the native frame type codes. */
        enum class FrameType { NONE, VIDEO, AUDIO, METADATA }

        private var handle = nativeCreate(source.name, source.url, bandwidth.value)

        val isValid: Boolean
            get() = handle != 0L

        override fun close() {
            if (handle != 0L) {
                nativeDestroy(handle)
                handle = 0L
            }
        }

    fun createFramesync() { if (handle != 0L) nativeCreateFramesync(handle) }
    fun connections(): Int = if (handle == 0L) 0 else nativeConnections(handle)

    fun fsCaptureVideo(): Boolean = handle != 0L && nativeFsCaptureVideo(handle)
    fun videoTimecode(): Long = if (handle == 0L) Long.MIN_VALUE else nativeVideoTimecode(handle)
    fun videoWidth(): Int = if (handle == 0L) 0 else nativeVideoWidth(handle)
    fun videoHeight(): Int = if (handle == 0L) 0 else nativeVideoHeight(handle)
    fun videoFourCC(): Int = if (handle == 0L) 0 else nativeVideoFourCC(handle)

    /** Copies the captured frame into a direct buffer; returns the bytes written. */
    fun copyVideoTo(dst: ByteBuffer): Int = if (handle == 0L || !dst.isDirect) 0 else nativeCopyVideoTo(handle, dst)
    fun fsFreeVideo() { if (handle != 0L) nativeFsFreeVideo(handle) }

    fun capture(timeoutMs: Int): FrameType =
        if (handle == 0L) FrameType.NONE else FrameType.values().getOrElse(nativeCapture(handle, timeoutMs)) { FrameType.NONE }
    fun audioSamples(): Int = if (handle == 0L) 0 else nativeAudioSamples(handle)
    fun audioChannels(): Int = if (handle == 0L) 0 else nativeAudioChannels(handle)
    fun audioSampleRate(): Int = if (handle == 0L) 0 else nativeAudioSampleRate(handle)

    /** Writes the captured audio as interleaved 16-bit samples into a direct buffer; returns the sample count. */
    fun audioToS16(dst: ByteBuffer): Int = if (handle == 0L || !dst.isDirect) 0 else nativeAudioToS16(handle, dst)
    fun freeAudio() { if (handle != 0L) nativeFreeAudio(handle) }
    fun freeMetadata() { if (handle != 0L) nativeFreeMetadata(handle) }

    private external fun nativeCreate(name: String, url: String, bandwidth: Int): Long
    private external fun nativeDestroy(handle: Long)
    private external fun nativeCreateFramesync(handle: Long)
    private external fun nativeConnections(handle: Long): Int
    private external fun nativeFsCaptureVideo(handle: Long): Boolean
    private external fun nativeVideoTimecode(handle: Long): Long
    private external fun nativeVideoWidth(handle: Long): Int
    private external fun nativeVideoHeight(handle: Long): Int
    private external fun nativeVideoFourCC(handle: Long): Int
    private external fun nativeCopyVideoTo(handle: Long, dst: ByteBuffer): Int
    private external fun nativeFsFreeVideo(handle: Long)
    private external fun nativeCapture(handle: Long, timeoutMs: Int): Int
    private external fun nativeAudioSamples(handle: Long): Int
    private external fun nativeAudioChannels(handle: Long): Int
    private external fun nativeAudioSampleRate(handle: Long): Int
    private external fun nativeAudioToS16(handle: Long, dst: ByteBuffer): Int
    private external fun nativeFreeAudio(handle: Long)
    private external fun nativeFreeMetadata(handle: Long)
}
