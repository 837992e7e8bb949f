/* Stand-in for the NDI runtime (libndi): the native side of NdiLib, NdiFinder and NdiReceiver.
 * Nothing is fixed here; a run names its setting as a Java system property or an environment variable:
 *   ndi.stub.sources / NDI_STUB_SOURCES  path of a file, one source a line: name<TAB>url[<TAB>remote]
 *                                        (a "remote" source is found only when its url host is an extra IP)
 *   ndi.stub.video   / NDI_STUB_VIDEO    "WIDTH HEIGHT FOURCC FPS [RRGGBB]": solid-colour frames a receiver hands out
 *   ndi.stub.audio   / NDI_STUB_AUDIO    "RATE CHANNELS [LEVEL]": audio frames of 20 ms, a 1 kHz square wave of LEVEL
 *                                        (0..32767; silence without it)
 * A receiver whose source is no longer in the sources file gives no frames and 0 connections until it is back. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <pthread.h>
#include <stdint.h>
#include "stub_common.h"

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char extra_ips[4096];

static char *read_file(const char *path) {
    FILE *f = path ? fopen(path, "rb") : NULL;
    if (!f) return NULL;
    size_t cap = 1024, len = 0; char *buf = malloc(cap); size_t n;
    while ((n = fread(buf + len, 1, cap - len - 1, f)) > 0) { len += n; if (cap - len < 2) buf = realloc(buf, cap *= 2); }
    buf[len] = 0; fclose(f);
    return buf;
}

static void sleep_ms(long ms) {
    if (ms <= 0) return;
    struct timespec ts = { ms / 1000, (ms % 1000) * 1000000L }; nanosleep(&ts, NULL);
}

/* True when the host part of url (before ':' or '/') is one of the extra IPs. */
static int host_is_extra(const char *url) {
    char host[256]; size_t i = 0;
    while (url[i] && url[i] != ':' && url[i] != '/' && i < sizeof host - 1) { host[i] = url[i]; i++; }
    host[i] = 0;
    if (!*host) return 0;
    int found = 0;
    pthread_mutex_lock(&lock);
    char *copy = strdup(extra_ips), *save = NULL;
    for (char *t = strtok_r(copy, ",", &save); t; t = strtok_r(NULL, ",", &save)) if (!strcmp(t, host)) found = 1;
    free(copy);
    pthread_mutex_unlock(&lock);
    return found;
}

/* The sources the setting lists now, as "name\turl" lines (nameless lines kept: the finder drops them). */
static int list_sources(JNIEnv *env, char ***out) {
    char *path = setting(env, "ndi.stub.sources", "NDI_STUB_SOURCES");
    char *text = read_file(path);
    free(path);
    int count = 0; char **items = NULL;
    if (text) {
        char *save = NULL;
        for (char *line = strtok_r(text, "\r\n", &save); line; line = strtok_r(NULL, "\r\n", &save)) {
            char *tab = strchr(line, '\t'), *url = "", *remote = NULL;
            if (tab) { *tab = 0; url = tab + 1; char *t2 = strchr(url, '\t'); if (t2) { *t2 = 0; remote = t2 + 1; } }
            if (remote && !strcmp(remote, "remote") && !host_is_extra(url)) continue;
            items = realloc(items, sizeof(char *) * (count + 1));
            items[count] = malloc(strlen(line) + strlen(url) + 2);
            sprintf(items[count++], "%s\t%s", line, url);
        }
        free(text);
    }
    *out = items;
    return count;
}

static void free_list(char **items, int count) { for (int i = 0; i < count; i++) free(items[i]); free(items); }

/* True when the setting lists a source of this name now. */
static int listed(JNIEnv *env, const char *n) {
    char **items; int count = list_sources(env, &items), found = 0;
    size_t nl = strlen(n);
    for (int i = 0; i < count; i++) if (nl > 0 && !strncmp(items[i], n, nl) && items[i][nl] == '\t') found = 1;
    free_list(items, count);
    return found;
}

JNIEXPORT jboolean JNICALL Java_com_symevex_app_ndi_NdiLib_nativeInitialize(JNIEnv *env, jobject self) { return JNI_TRUE; }

JNIEXPORT void JNICALL Java_com_symevex_app_ndi_NdiLib_nativeSetExtraIps(JNIEnv *env, jobject self, jstring ips) {
    pthread_mutex_lock(&lock);
    extra_ips[0] = 0;
    if (ips) {
        const char *s = (*env)->GetStringUTFChars(env, ips, NULL);
        snprintf(extra_ips, sizeof extra_ips, "%s", s);
        (*env)->ReleaseStringUTFChars(env, ips, s);
    }
    pthread_mutex_unlock(&lock);
}

/* ---- finder ---- */
typedef struct { char *last; } finder_t;

JNIEXPORT jlong JNICALL Java_com_symevex_app_ndi_NdiFinder_nativeCreate(JNIEnv *env, jobject self, jboolean local, jstring groups) {
    return (jlong) (intptr_t) calloc(1, sizeof(finder_t));
}

JNIEXPORT void JNICALL Java_com_symevex_app_ndi_NdiFinder_nativeDestroy(JNIEnv *env, jobject self, jlong h) {
    finder_t *f = (finder_t *) (intptr_t) h;
    if (f) { free(f->last); free(f); }
}

static char *joined(char **items, int count) {
    size_t len = 1; for (int i = 0; i < count; i++) len += strlen(items[i]) + 1;
    char *s = malloc(len); *s = 0;
    for (int i = 0; i < count; i++) { strcat(s, items[i]); strcat(s, "\n"); }
    return s;
}

/* Like NDIlib_find_wait_for_sources: waits up to timeoutMs for a change, then answers the current list. */
JNIEXPORT jobjectArray JNICALL Java_com_symevex_app_ndi_NdiFinder_nativeGetSources(JNIEnv *env, jobject self, jlong h, jint timeoutMs) {
    finder_t *f = (finder_t *) (intptr_t) h;
    char **items; int count = list_sources(env, &items);
    char *now = joined(items, count);
    long long until = now_ms() + timeoutMs;
    while (f->last && !strcmp(now, f->last) && now_ms() < until) {
        sleep_ms(50);
        free_list(items, count); free(now);
        count = list_sources(env, &items); now = joined(items, count);
    }
    free(f->last); f->last = now;
    jobjectArray arr = (*env)->NewObjectArray(env, count, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int i = 0; i < count; i++) {
        jstring item = (*env)->NewStringUTF(env, items[i]);
        (*env)->SetObjectArrayElement(env, arr, i, item);
        (*env)->DeleteLocalRef(env, item);
    }
    free_list(items, count);
    return arr;
}

/* ---- receiver ---- */
enum { FT_NONE = 0, FT_VIDEO, FT_AUDIO, FT_METADATA };
enum { BW_METADATA_ONLY = -10, BW_AUDIO_ONLY = 10, BW_LOWEST = 0, BW_HIGHEST = 100 };

typedef struct {
    int bandwidth, framesync;
    int width, height, fourcc, fps; unsigned rgb;
    int rate, channels, level;
    char *name;
    long long start, next_audio;
    long long timecode;
} recv_t;

static int fourcc_of(const char *s) { return s[0] | s[1] << 8 | s[2] << 16 | s[3] << 24; }

JNIEXPORT jlong JNICALL Java_com_symevex_app_ndi_NdiReceiver_nativeCreate(JNIEnv *env, jobject self, jstring name, jstring url, jint bandwidth) {
    const char *n = (*env)->GetStringUTFChars(env, name, NULL);
    char *copy = listed(env, n) ? strdup(n) : NULL;
    (*env)->ReleaseStringUTFChars(env, name, n);
    if (!copy) return 0;
    recv_t *r = calloc(1, sizeof(recv_t));
    r->name = copy;
    r->bandwidth = bandwidth; r->start = now_ms(); r->next_audio = r->start; r->timecode = -1;
    char *video = setting(env, "ndi.stub.video", "NDI_STUB_VIDEO");
    if (video) {
        char cc[8] = {0}, col[16] = {0};
        if (sscanf(video, "%d%*[ x]%d %4s %d %15s", &r->width, &r->height, cc, &r->fps, col) >= 4 && strlen(cc) == 4) {
            r->fourcc = fourcc_of(cc);
            r->rgb = col[0] ? (unsigned) strtoul(col, NULL, 16) : 0x808080;
        } else r->width = r->height = 0;
        free(video);
    }
    char *audio = setting(env, "ndi.stub.audio", "NDI_STUB_AUDIO");
    if (audio) { if (sscanf(audio, "%d %d %d", &r->rate, &r->channels, &r->level) < 2) r->rate = r->channels = 0; free(audio); }
    return (jlong) (intptr_t) r;
}

#define R ((recv_t *) (intptr_t) h)
JNIEXPORT void JNICALL Java_com_symevex_app_ndi_NdiReceiver_nativeDestroy(JNIEnv *env, jobject self, jlong h) { free(R->name); free(R); }
JNIEXPORT void JNICALL Java_com_symevex_app_ndi_NdiReceiver_nativeCreateFramesync(JNIEnv *env, jobject self, jlong h) { R->framesync = 1; }
JNIEXPORT jint JNICALL Java_com_symevex_app_ndi_NdiReceiver_nativeConnections(JNIEnv *env, jobject self, jlong h) { return listed(env, R->name); }

static int has_video(recv_t *r) { return r->bandwidth >= BW_LOWEST && r->width > 0 && r->height > 0 && r->fps > 0; }

/* Frame sync: always hands back the newest frame; its timecode (100 ns units) moves on at the set rate. */
JNIEXPORT jboolean JNICALL Java_com_symevex_app_ndi_NdiReceiver_nativeFsCaptureVideo(JNIEnv *env, jobject self, jlong h) {
    recv_t *r = R;
    if (!r->framesync || !has_video(r) || !listed(env, r->name)) return JNI_FALSE;
    long long frame = (now_ms() - r->start) * r->fps / 1000;
    r->timecode = frame * 10000000LL / r->fps;
    return JNI_TRUE;
}
JNIEXPORT jlong JNICALL Java_com_symevex_app_ndi_NdiReceiver_nativeVideoTimecode(JNIEnv *env, jobject self, jlong h) { return R->timecode; }
JNIEXPORT jint JNICALL Java_com_symevex_app_ndi_NdiReceiver_nativeVideoWidth(JNIEnv *env, jobject self, jlong h) { return R->timecode >= 0 ? R->width : 0; }
JNIEXPORT jint JNICALL Java_com_symevex_app_ndi_NdiReceiver_nativeVideoHeight(JNIEnv *env, jobject self, jlong h) { return R->timecode >= 0 ? R->height : 0; }
JNIEXPORT jint JNICALL Java_com_symevex_app_ndi_NdiReceiver_nativeVideoFourCC(JNIEnv *env, jobject self, jlong h) { return R->timecode >= 0 ? R->fourcc : 0; }

JNIEXPORT jint JNICALL Java_com_symevex_app_ndi_NdiReceiver_nativeCopyVideoTo(JNIEnv *env, jobject self, jlong h, jobject buf) {
    recv_t *r = R;
    unsigned char *dst = (*env)->GetDirectBufferAddress(env, buf);
    jlong cap = (*env)->GetDirectBufferCapacity(env, buf);
    if (!dst || r->timecode < 0) return 0;
    int uyvy = r->fourcc == fourcc_of("UYVY") || r->fourcc == fourcc_of("UYVA");
    int rr = r->rgb >> 16 & 255, gg = r->rgb >> 8 & 255, bb = r->rgb & 255;
    unsigned char px[4];
    if (uyvy) {
        int y = (66 * rr + 129 * gg + 25 * bb + 128 >> 8) + 16, u = (-38 * rr - 74 * gg + 112 * bb + 128 >> 8) + 128, v = (112 * rr - 94 * gg - 18 * bb + 128 >> 8) + 128;
        px[0] = u; px[1] = y; px[2] = v; px[3] = y;
    } else if (r->fourcc == fourcc_of("RGBA") || r->fourcc == fourcc_of("RGBX")) { px[0] = rr; px[1] = gg; px[2] = bb; px[3] = 255; }
    else { px[0] = bb; px[1] = gg; px[2] = rr; px[3] = 255; }
    jlong plane = (jlong) r->width * r->height, size = plane * (uyvy ? 2 : 4);
    if (size > cap) size = cap - cap % 4;
    for (jlong i = 0; i < size; i += 4) memcpy(dst + i, px, 4);
    /* UYVA: the 4:2:2 plane is followed by one opaque alpha byte a pixel */
    if (r->fourcc == fourcc_of("UYVA")) { jlong a = cap - size < plane ? cap - size : plane; memset(dst + size, 255, a); size += a; }
    return (jint) size;
}
JNIEXPORT void JNICALL Java_com_symevex_app_ndi_NdiReceiver_nativeFsFreeVideo(JNIEnv *env, jobject self, jlong h) { }

/* Audio frames of 20 ms, paced in real time from when the source is there; without audio in the setting the wait times out. */
JNIEXPORT jint JNICALL Java_com_symevex_app_ndi_NdiReceiver_nativeCapture(JNIEnv *env, jobject self, jlong h, jint timeoutMs) {
    recv_t *r = R;
    if (r->bandwidth == BW_METADATA_ONLY || r->rate <= 0 || r->channels <= 0 || !listed(env, r->name)) {
        sleep_ms(timeoutMs); r->next_audio = now_ms(); return FT_NONE;
    }
    long long wait = r->next_audio - now_ms();
    if (wait > timeoutMs) { sleep_ms(timeoutMs); return FT_NONE; }
    sleep_ms((long) wait);
    r->next_audio += 20;
    return FT_AUDIO;
}
JNIEXPORT jint JNICALL Java_com_symevex_app_ndi_NdiReceiver_nativeAudioSamples(JNIEnv *env, jobject self, jlong h) { return R->rate / 50; }
JNIEXPORT jint JNICALL Java_com_symevex_app_ndi_NdiReceiver_nativeAudioChannels(JNIEnv *env, jobject self, jlong h) { return R->channels; }
JNIEXPORT jint JNICALL Java_com_symevex_app_ndi_NdiReceiver_nativeAudioSampleRate(JNIEnv *env, jobject self, jlong h) { return R->rate; }

/* Writes the frame as interleaved 16-bit samples (the square wave); answers the count of samples written. */
JNIEXPORT jint JNICALL Java_com_symevex_app_ndi_NdiReceiver_nativeAudioToS16(JNIEnv *env, jobject self, jlong h, jobject buf) {
    short *dst = (*env)->GetDirectBufferAddress(env, buf);
    jlong cap = (*env)->GetDirectBufferCapacity(env, buf) / 2, n = (jlong) (R->rate / 50) * R->channels;
    if (!dst) return 0;
    if (n > cap) n = cap;
    for (jlong i = 0; i < n; i++) dst[i] = i / R->channels * 2000 / R->rate % 2 ? -R->level : R->level;
    return (jint) n;
}
JNIEXPORT void JNICALL Java_com_symevex_app_ndi_NdiReceiver_nativeFreeAudio(JNIEnv *env, jobject self, jlong h) { }
JNIEXPORT void JNICALL Java_com_symevex_app_ndi_NdiReceiver_nativeFreeMetadata(JNIEnv *env, jobject self, jlong h) { }
