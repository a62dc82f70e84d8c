/*
 * Stand-in for libanti.so (the app-list and anti-environment checks of icu.nullptr.applistdetector);
 * the original native library is not available. Plain C on Linux/Android libc, built by
 * tools/build-native.sh for x86_64 and arm64 alike.
 *
 * FileDetection.nativeDetect(path, isDeepScan) does the real path check and returns an ordinal of
 * AppDetector.DetectionResult. Two ways of asking the system are compared: libc access() and stat(),
 * or with the deep scan libc stat() and the raw faccessat system call (past any hook on the libc
 * functions). Both see the path: FOUND; both miss it: NOT_FOUND; they disagree: SUSPICIOUS (something
 * hides it from one); neither can tell (no permission, no such system call): METHOD_UNAVAILABLE.
 *
 * NativeLib.AntiEmulator/AntiXposed/AntiFrida answer plainly from what the process can see: the first
 * trace found (a file, a mapped library or a thread name), or "" when there is none.
 */
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <stdio.h>
#include <string.h>
#include <dirent.h>
#include <unistd.h>
#include <sys/stat.h>
#include <sys/syscall.h>

#include "icu_nullptr_applistdetector_FileDetection.h"
#include "icu_nullptr_applistdetector_NativeLib.h"

enum { NOT_FOUND, METHOD_UNAVAILABLE, SUSPICIOUS, FOUND };

/* one way's answer: 1 there, 0 not there, -1 cannot tell */
static int seen(int rc, int err) {
    if (rc == 0) return 1;
    return (err == ENOENT || err == ENOTDIR) ? 0 : -1;
}

static jint judge(int a, int b) {
    if (a == 1 && b == 1) return FOUND;
    if (a == 1 || b == 1) return SUSPICIOUS;
    if (a == 0 && b == 0) return NOT_FOUND;
    return METHOD_UNAVAILABLE;
}

static int by_access(const char *path) {
    int rc = access(path, F_OK);
    return seen(rc, errno);
}

static int by_stat(const char *path) {
    struct stat st;
    int rc = stat(path, &st);
    return seen(rc, errno);
}

static int by_syscall(const char *path) {
#ifdef SYS_faccessat
    long rc = syscall(SYS_faccessat, AT_FDCWD, path, F_OK);
    if (rc != 0 && (errno == ENOSYS || errno == EPERM)) return -2; /* not allowed here */
    return seen((int) rc, errno);
#else
    (void) path;
    return -2;
#endif
}

JNIEXPORT jint JNICALL Java_icu_nullptr_applistdetector_FileDetection_nativeDetect(
        JNIEnv *env, jclass clazz, jstring jpath, jboolean deep) {
    (void) clazz;
    if (jpath == NULL) return NOT_FOUND;
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    if (path == NULL) return METHOD_UNAVAILABLE;
    jint result;
    if (deep) {
        int raw = by_syscall(path);
        result = raw == -2 ? METHOD_UNAVAILABLE : judge(by_stat(path), raw);
    } else {
        result = judge(by_access(path), by_stat(path));
    }
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    return result;
}

/* whether a line of the file contains one of the needles; writes "file: needle" of the first to out */
static int file_has(const char *file, const char *const *needles, char *out, size_t n) {
    FILE *f = fopen(file, "r");
    if (f == NULL) return 0;
    char line[512];
    int hit = 0;
    while (!hit && fgets(line, sizeof line, f) != NULL) {
        for (const char *const *p = needles; *p != NULL; p++) {
            if (strstr(line, *p) != NULL) {
                snprintf(out, n, "%s: %s", file, *p);
                hit = 1;
                break;
            }
        }
    }
    fclose(f);
    return hit;
}

static jstring answer(JNIEnv *env, const char *found) {
    return (*env)->NewStringUTF(env, found);
}

JNIEXPORT jstring JNICALL Java_icu_nullptr_applistdetector_NativeLib_AntiEmulator(JNIEnv *env, jclass clazz) {
    (void) clazz;
    static const char *const files[] = {
            "/dev/qemu_pipe", "/dev/goldfish_pipe", "/dev/socket/qemud", "/sys/qemu_trace",
            "/system/bin/qemu-props", "/system/lib/libc_malloc_debug_qemu.so", NULL};
    static const char *const drivers[] = {"goldfish", NULL};
    static const char *const cpu[] = {"goldfish", "ranchu", NULL};
    char found[600] = "";
    for (const char *const *p = files; *p != NULL; p++) {
        if (access(*p, F_OK) == 0) return answer(env, *p);
    }
    if (file_has("/proc/tty/drivers", drivers, found, sizeof found)
            || file_has("/proc/cpuinfo", cpu, found, sizeof found)) {
        return answer(env, found);
    }
    return answer(env, "");
}

JNIEXPORT jstring JNICALL Java_icu_nullptr_applistdetector_NativeLib_AntiXposed(JNIEnv *env, jclass clazz) {
    (void) clazz;
    static const char *const maps[] = {
            "XposedBridge", "libxposed", "liblspd", "edxp", "libriru", "libsandhook", "libwhale", NULL};
    char found[600] = "";
    file_has("/proc/self/maps", maps, found, sizeof found);
    return answer(env, found);
}

JNIEXPORT jstring JNICALL Java_icu_nullptr_applistdetector_NativeLib_AntiFrida(JNIEnv *env, jclass clazz) {
    (void) clazz;
    static const char *const maps[] = {"frida", "gum-js", NULL};
    static const char *const threads[] = {"gum-js-loop", "frida", NULL};
    char found[600] = "";
    if (file_has("/proc/self/maps", maps, found, sizeof found)) return answer(env, found);
    DIR *dir = opendir("/proc/self/task");
    if (dir != NULL) {
        struct dirent *e;
        while (found[0] == '\0' && (e = readdir(dir)) != NULL) {
            if (e->d_name[0] == '.') continue;
            char comm[300];
            snprintf(comm, sizeof comm, "/proc/self/task/%s/comm", e->d_name);
            file_has(comm, threads, found, sizeof found);
        }
        closedir(dir);
    }
    return answer(env, found);
}
