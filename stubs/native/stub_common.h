/* Shared by the native stand-ins (ndi.c, uvc.c): reading a setting and a monotonic clock. */
#ifndef STUB_COMMON_H
#define STUB_COMMON_H
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

/* A Java system property, or else an environment variable; NULL when neither is set. Free the result. */
static char *setting(JNIEnv *env, const char *prop, const char *var) {
    char *out = NULL;
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, prop);
    jstring val = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, key);
    (*env)->DeleteLocalRef(env, key);
    if (val != NULL) {
        const char *s = (*env)->GetStringUTFChars(env, val, NULL);
        if (*s) out = strdup(s);
        (*env)->ReleaseStringUTFChars(env, val, s);
        (*env)->DeleteLocalRef(env, val);
    }
    (*env)->DeleteLocalRef(env, sys);
    if (out == NULL && getenv(var) != NULL && *getenv(var)) out = strdup(getenv(var));
    return out;
}

static long long now_ms(void) {
    struct timespec ts; clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec * 1000LL + ts.tv_nsec / 1000000;
}

#endif
