/* Stand-in for the USB video (UVC) device library behind com.symevex.app.transport.UvcNative.
 * Nothing is fixed here; a run names its setting as a Java system property or an environment variable:
 *   uvc.stub.formats / UVC_STUB_FORMATS  path of a file, one mode a line: codec,width,height,fps
 *                                        (codec MJPEG=1, NV12=2, YUY2=3, or the number); no file: the device fails to open
 *   uvc.stub.start   / UVC_STUB_START    codes that successive start calls answer, e.g. "-6,0" (0 = started; after the list, 0)
 * A started stream hands out solid grey YUY2 frames of the started size at the started rate. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <stdint.h>
#include <strings.h>
#include <time.h>
#include "stub_common.h"

typedef struct {
    int count, *modes;          /* codec, width, height, fps per mode */
    char *start_codes; int starts;
    int started, width, height, fps;
    long long next_frame;
} uvc_t;

static int codec_of(const char *s) {
    if (!strcasecmp(s, "MJPEG")) return 1;
    if (!strcasecmp(s, "NV12")) return 2;
    if (!strcasecmp(s, "YUY2") || !strcasecmp(s, "YUYV")) return 3;
    return atoi(s);
}

JNIEXPORT jlong JNICALL Java_com_symevex_app_transport_UvcNative_nativeOpen(JNIEnv *env, jobject self, jint fd) {
    char *path = setting(env, "uvc.stub.formats", "UVC_STUB_FORMATS");
    FILE *f = path ? fopen(path, "r") : NULL;
    free(path);
    if (!f) return 0;
    uvc_t *u = calloc(1, sizeof(uvc_t));
    char line[256], codec[32];
    int w, h, fps;
    while (fgets(line, sizeof line, f)) {
        if (sscanf(line, " %31[^, ] , %d , %d , %d", codec, &w, &h, &fps) != 4) continue;
        u->modes = realloc(u->modes, sizeof(int) * 4 * (u->count + 1));
        int *m = u->modes + 4 * u->count++;
        m[0] = codec_of(codec); m[1] = w; m[2] = h; m[3] = fps;
    }
    fclose(f);
    u->start_codes = setting(env, "uvc.stub.start", "UVC_STUB_START");
    return (jlong) (intptr_t) u;
}

#define U ((uvc_t *) (intptr_t) h)
JNIEXPORT void JNICALL Java_com_symevex_app_transport_UvcNative_nativeClose(JNIEnv *env, jobject self, jlong h) {
    free(U->modes); free(U->start_codes); free(U);
}

JNIEXPORT jintArray JNICALL Java_com_symevex_app_transport_UvcNative_nativeFormats(JNIEnv *env, jobject self, jlong h) {
    jintArray arr = (*env)->NewIntArray(env, U->count * 4);
    (*env)->SetIntArrayRegion(env, arr, 0, U->count * 4, U->modes);
    return arr;
}

/* 0 when started; the setting's next code otherwise; -51 (invalid mode) for a mode the device lacks. */
JNIEXPORT jint JNICALL Java_com_symevex_app_transport_UvcNative_nativeStart(JNIEnv *env, jobject self, jlong h, jint w, jint hh, jint fps, jint codec) {
    uvc_t *u = U;
    int code = 0, n = u->starts++;
    if (u->start_codes) {
        char *copy = strdup(u->start_codes), *save = NULL, *t = strtok_r(copy, ", ", &save);
        for (int i = 0; t && i < n; i++) t = strtok_r(NULL, ", ", &save);
        if (t) code = atoi(t);
        free(copy);
    }
    if (code != 0) return code;
    int found = 0;
    for (int i = 0; i < u->count; i++) {
        int *m = u->modes + 4 * i;
        if (m[0] == codec && m[1] == w && m[2] == hh && m[3] == fps) found = 1;
    }
    if (!found) return -51;
    u->started = 1; u->width = w; u->height = hh; u->fps = fps; u->next_frame = now_ms();
    return 0;
}

JNIEXPORT void JNICALL Java_com_symevex_app_transport_UvcNative_nativeStop(JNIEnv *env, jobject self, jlong h) { U->started = 0; }

/* Waits for the next frame time and writes a YUY2 frame; answers the bytes written, 0 when not streaming. */
JNIEXPORT jint JNICALL Java_com_symevex_app_transport_UvcNative_nativeReadFrame(JNIEnv *env, jobject self, jlong h, jobject buf) {
    uvc_t *u = U;
    unsigned char *dst = (*env)->GetDirectBufferAddress(env, buf);
    jlong cap = (*env)->GetDirectBufferCapacity(env, buf);
    if (!u->started || !dst) return 0;
    long long wait = u->next_frame - now_ms();
    if (wait > 0) { struct timespec ts = { wait / 1000, (wait % 1000) * 1000000L }; nanosleep(&ts, NULL); }
    u->next_frame += 1000 / (u->fps > 0 ? u->fps : 30);
    jlong size = (jlong) u->width * u->height * 2;
    if (size > cap) size = cap - cap % 4;
    static const unsigned char grey[4] = { 128, 128, 128, 128 };
    for (jlong i = 0; i < size; i += 4) memcpy(dst + i, grey, 4);
    return (jint) size;
}
