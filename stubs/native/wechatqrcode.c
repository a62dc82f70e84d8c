/*
 * Stand-in for libwechatqrcode.so (the CNN QR detector with super-resolution behind
 * com.telviren.ic.scanqr.WeChatQRCodeDetector); the original native library and its models are not
 * available. Built by tools/build-native.sh for x86_64 and arm64 alike.
 *
 * init() accepts the four model paths and ignores the files (they are placeholders): there is no
 * model to load, so it answers 0 (ready). detectRGBNative() hands the packed-RGB frame on to ZXing
 * (com.google.zxing:core, on the class path of the app) through JNI: an RGBLuminanceSource, a
 * HybridBinarizer and QRCodeMultiReader.decodeMultiple. Each code found becomes a
 * WeChatQRCodeDetector.Result with its text and the bounding Rect of its finder patterns, widened
 * by half a finder pattern (3.5 modules) so it covers the whole code; no code: an empty array.
 */
#include <jni.h>
#include <stdlib.h>

#include "com_telviren_ic_scanqr_WeChatQRCodeDetector.h"

static float min_f(float a, float b) { return a < b ? a : b; }
static float max_f(float a, float b) { return a > b ? a : b; }

JNIEXPORT jint JNICALL Java_com_telviren_ic_scanqr_WeChatQRCodeDetector_init(
        JNIEnv *env, jobject self, jstring detectProto, jstring detectModel, jstring srProto, jstring srModel) {
    (void) env; (void) self; (void) detectProto; (void) detectModel; (void) srProto; (void) srModel;
    return 0;
}

/* ZXing's decodeMultiple as an array of com.google.zxing.Result, or NULL when nothing was found
 * (a pending exception other than ZXing's ReaderException is left for the caller). */
static jobjectArray decode(JNIEnv *env, jbyteArray rgb, jint width, jint height) {
    jsize n = width * height;
    if (width <= 0 || height <= 0 || (*env)->GetArrayLength(env, rgb) < n * 3) return NULL;
    jbyte *bytes = (*env)->GetByteArrayElements(env, rgb, NULL);
    jint *argb = malloc(sizeof(jint) * (size_t) n);
    if (bytes == NULL || argb == NULL) {
        if (bytes != NULL) (*env)->ReleaseByteArrayElements(env, rgb, bytes, JNI_ABORT);
        free(argb);
        return NULL;
    }
    for (jsize i = 0; i < n; i++) {
        unsigned char *p = (unsigned char *) bytes + i * 3;
        argb[i] = (jint) (0xFF000000u | (unsigned) p[0] << 16 | (unsigned) p[1] << 8 | p[2]);
    }
    (*env)->ReleaseByteArrayElements(env, rgb, bytes, JNI_ABORT);
    jintArray pixels = (*env)->NewIntArray(env, n);
    if (pixels == NULL) {
        free(argb);
        return NULL;
    }
    (*env)->SetIntArrayRegion(env, pixels, 0, n, argb);
    free(argb);

    jclass sourceClass = (*env)->FindClass(env, "com/google/zxing/RGBLuminanceSource");
    jclass binarizerClass = (*env)->FindClass(env, "com/google/zxing/common/HybridBinarizer");
    jclass bitmapClass = (*env)->FindClass(env, "com/google/zxing/BinaryBitmap");
    jclass readerClass = (*env)->FindClass(env, "com/google/zxing/multi/qrcode/QRCodeMultiReader");
    jclass readerException = (*env)->FindClass(env, "com/google/zxing/ReaderException");
    if (sourceClass == NULL || binarizerClass == NULL || bitmapClass == NULL || readerClass == NULL || readerException == NULL) {
        return NULL;
    }
    jobject source = (*env)->NewObject(env, sourceClass,
            (*env)->GetMethodID(env, sourceClass, "<init>", "(II[I)V"), width, height, pixels);
    jobject binarizer = (*env)->NewObject(env, binarizerClass,
            (*env)->GetMethodID(env, binarizerClass, "<init>", "(Lcom/google/zxing/LuminanceSource;)V"), source);
    jobject bitmap = (*env)->NewObject(env, bitmapClass,
            (*env)->GetMethodID(env, bitmapClass, "<init>", "(Lcom/google/zxing/Binarizer;)V"), binarizer);
    jobject reader = (*env)->NewObject(env, readerClass, (*env)->GetMethodID(env, readerClass, "<init>", "()V"));
    if ((*env)->ExceptionCheck(env)) return NULL;
    jobjectArray results = (jobjectArray) (*env)->CallObjectMethod(env, reader,
            (*env)->GetMethodID(env, readerClass, "decodeMultiple",
                    "(Lcom/google/zxing/BinaryBitmap;)[Lcom/google/zxing/Result;"), bitmap);
    jthrowable error = (*env)->ExceptionOccurred(env);
    if (error != NULL) {
        (*env)->ExceptionClear(env);
        if (!(*env)->IsInstanceOf(env, error, readerException)) (*env)->Throw(env, error);
        return NULL;
    }
    return results;
}

JNIEXPORT jobjectArray JNICALL Java_com_telviren_ic_scanqr_WeChatQRCodeDetector_detectRGBNative(
        JNIEnv *env, jobject self, jbyteArray rgb, jint width, jint height) {
    (void) self;
    jclass resultClass = (*env)->FindClass(env, "com/telviren/ic/scanqr/WeChatQRCodeDetector$Result");
    jclass rectClass = (*env)->FindClass(env, "android/graphics/Rect");
    jclass zxingResult = (*env)->FindClass(env, "com/google/zxing/Result");
    jclass pointClass = (*env)->FindClass(env, "com/google/zxing/ResultPoint");
    jclass finderClass = (*env)->FindClass(env, "com/google/zxing/qrcode/detector/FinderPattern");
    if (resultClass == NULL || rectClass == NULL || zxingResult == NULL || pointClass == NULL || finderClass == NULL) {
        return NULL;
    }
    jobjectArray found = decode(env, rgb, width, height);
    if ((*env)->ExceptionCheck(env)) return NULL;
    jsize count = found == NULL ? 0 : (*env)->GetArrayLength(env, found);
    jobjectArray out = (*env)->NewObjectArray(env, count, resultClass, NULL);
    if (out == NULL) return NULL;

    jmethodID getText = (*env)->GetMethodID(env, zxingResult, "getText", "()Ljava/lang/String;");
    jmethodID getPoints = (*env)->GetMethodID(env, zxingResult, "getResultPoints", "()[Lcom/google/zxing/ResultPoint;");
    jmethodID getX = (*env)->GetMethodID(env, pointClass, "getX", "()F");
    jmethodID getY = (*env)->GetMethodID(env, pointClass, "getY", "()F");
    jmethodID moduleSize = (*env)->GetMethodID(env, finderClass, "getEstimatedModuleSize", "()F");
    jmethodID newRect = (*env)->GetMethodID(env, rectClass, "<init>", "(IIII)V");
    jmethodID newResult = (*env)->GetMethodID(env, resultClass, "<init>", "(Ljava/lang/String;Landroid/graphics/Rect;)V");
    for (jsize i = 0; i < count; i++) {
        jobject result = (*env)->GetObjectArrayElement(env, found, i);
        jobjectArray points = (jobjectArray) (*env)->CallObjectMethod(env, result, getPoints);
        jsize np = points == NULL ? 0 : (*env)->GetArrayLength(env, points);
        float left = width, top = height, right = 0, bottom = 0, pad = 0;
        for (jsize k = 0; k < np; k++) {
            jobject point = (*env)->GetObjectArrayElement(env, points, k);
            if (point == NULL) continue;
            float x = (*env)->CallFloatMethod(env, point, getX);
            float y = (*env)->CallFloatMethod(env, point, getY);
            left = min_f(left, x);
            top = min_f(top, y);
            right = max_f(right, x);
            bottom = max_f(bottom, y);
            if ((*env)->IsInstanceOf(env, point, finderClass)) {
                pad = max_f(pad, 3.5f * (*env)->CallFloatMethod(env, point, moduleSize));
            }
            (*env)->DeleteLocalRef(env, point);
        }
        if (np == 0) left = top = 0;
        jobject rect = (*env)->NewObject(env, rectClass, newRect,
                (jint) max_f(0, left - pad), (jint) max_f(0, top - pad),
                (jint) min_f(width, right + pad + 1), (jint) min_f(height, bottom + pad + 1));
        jobject text = (*env)->CallObjectMethod(env, result, getText);
        jobject item = (*env)->NewObject(env, resultClass, newResult, text, rect);
        if ((*env)->ExceptionCheck(env)) return NULL;
        (*env)->SetObjectArrayElement(env, out, i, item);
        (*env)->DeleteLocalRef(env, item);
        (*env)->DeleteLocalRef(env, text);
        (*env)->DeleteLocalRef(env, rect);
        if (points != NULL) (*env)->DeleteLocalRef(env, points);
        (*env)->DeleteLocalRef(env, result);
    }
    return out;
}
