/*
 * STAND-IN for libekyc-native-full.so, the native face engine of ai.icenter.face3d.native_lib (card
 * checks, face placement, pose and liveness, 3D face scan); the original can't be had. Plain C,
 * built by tools/build-native.sh for x86_64 and arm64 alike. Nothing here is real document or face
 * recognition: it answers in the codes of Utils.MESSAGE from simple measures of the frames it is
 * given (read through Bitmap.getPixels, sampled to at most 160 columns).
 *
 * - validate (a card in the frame): the card is what differs in colour from the frame's border.
 *   Nothing: NO_CARD; it fills the frame: CARD_NEAR; under half of it: CARD_FAR; its middle a tenth
 *   or more off the frame's: CARD_LEFT/RIGHT/TOP/BOTTOM (the side it lies on); its box not card
 *   shaped (85.6 x 54 mm, either way up): CARD_TILT; too light: CARD_BRIGHT; hard edges on under
 *   1% of it: CARD_BLUR; else CARD_VALID. After 450 frames without a valid card: TIME_EXCEED, and
 *   it counts again.
 * - process (a face): a face is a patch of skin-coloured pixels. None: NO_FACE; more than one:
 *   MANY_FACES; under 30% of the frame's height: TOO_FAR; over 80%: TOO_NEAR; its middle 15% or
 *   more off the frame's: AWAY_FROM_LEFT/RIGHT/TOP/BOTTOM (the side it lies on); else FIT.
 * - getPose: where the face's darker parts (eyes, nose, mouth) sit across it: STRAIGHT in the
 *   middle, LEFT/RIGHT_20_30 a little aside, LEFT/RIGHT_OVER_30 further.
 * - processLiveness: process; on FIT frames LIVENESS_OK once the face's height has changed by a
 *   quarter (it came nearer or went away), LIVENESS_FAILED after 300 FIT frames without that.
 * - notifyCapture keeps the face as it is (up to 4 times); get3DScan gives the kept faces (else the
 *   last one seen, else nothing) as points x, y in the face's box and a depth from its shading.
 * - getTrackingStatus: TRACKED while the last face frame had one face; getVersion names the stand-in.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#include "ai_icenter_face3d_native_lib_Face3DWrapper.h"
#include "ai_icenter_face3d_native_lib_Utils.h"

enum {
    INVALID = -1, NO_FACE = 0, FIT = 1, TOO_FAR = 2, TOO_NEAR = 3, TIME_EXCEED = 4,
    AWAY_FROM_LEFT = 6, AWAY_FROM_TOP = 7, AWAY_FROM_RIGHT = 8, AWAY_FROM_BOTTOM = 9,
    STRAIGHT = 12, LEFT_20_30 = 13, LEFT_OVER_30 = 14, RIGHT_20_30 = 15, RIGHT_OVER_30 = 16,
    NOT_TRACKED = 17, TRACKED = 18, MANY_FACES = 19,
    CARD_VALID = 20, NO_CARD = 21, CARD_BRIGHT = 22, CARD_LEFT = 23, CARD_TOP = 24, CARD_RIGHT = 25,
    CARD_BOTTOM = 26, CARD_BLUR = 27, CARD_NEAR = 28, CARD_FAR = 29, CARD_TILT = 30,
    LIVENESS_FAILED = 34, LIVENESS_OK = 35
};

#define MAX_COLUMNS 160
#define GRID 16
#define MAX_KEPT 4
#define CARD_TIMEOUT 450
#define LIVENESS_TIMEOUT 300

typedef struct {
    int tracked;
    int card_frames;
    int fit_frames, fit_min, fit_max; /* face heights in thousandths of the frame's */
    int has_last, kept;
    float last[GRID * GRID];
    float keep[MAX_KEPT][GRID * GRID];
} Engine;

typedef struct {
    int w, h;
    unsigned char *rgb; /* 3 bytes a sample */
} Frame;

typedef struct {
    int count, area, x0, y0, x1, y1;
    long dark_x, dark_n; /* darker pixels of the face: sum of x, count */
} Face;

static Engine *engine(jlong handle) {
    return (Engine *) (intptr_t) handle;
}

/* Samples the bitmap into frame; 0 when it can't be read (null, recycled, empty). */
static int read_frame(JNIEnv *env, jobject bitmap, Frame *frame) {
    if (bitmap == NULL) return 0;
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    jmethodID get_width = (*env)->GetMethodID(env, cls, "getWidth", "()I");
    jmethodID get_height = (*env)->GetMethodID(env, cls, "getHeight", "()I");
    jmethodID get_pixels = (*env)->GetMethodID(env, cls, "getPixels", "([IIIIIII)V");
    if (get_width == NULL || get_height == NULL || get_pixels == NULL) {
        (*env)->ExceptionClear(env);
        return 0;
    }
    int w = (*env)->CallIntMethod(env, bitmap, get_width);
    int h = (*env)->CallIntMethod(env, bitmap, get_height);
    if ((*env)->ExceptionCheck(env) || w <= 0 || h <= 0) {
        (*env)->ExceptionClear(env);
        return 0;
    }
    jintArray pixels = (*env)->NewIntArray(env, w * h);
    if (pixels == NULL) {
        (*env)->ExceptionClear(env);
        return 0;
    }
    (*env)->CallVoidMethod(env, bitmap, get_pixels, pixels, 0, w, 0, 0, w, h);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        (*env)->DeleteLocalRef(env, pixels);
        return 0;
    }
    int step = (w + MAX_COLUMNS - 1) / MAX_COLUMNS;
    frame->w = w / step;
    frame->h = h / step;
    frame->rgb = malloc((size_t) frame->w * frame->h * 3);
    jint *argb = (*env)->GetIntArrayElements(env, pixels, NULL);
    if (frame->rgb == NULL || argb == NULL || frame->w == 0 || frame->h == 0) {
        if (argb != NULL) (*env)->ReleaseIntArrayElements(env, pixels, argb, JNI_ABORT);
        free(frame->rgb);
        (*env)->DeleteLocalRef(env, pixels);
        return 0;
    }
    for (int y = 0; y < frame->h; y++) {
        for (int x = 0; x < frame->w; x++) {
            uint32_t c = (uint32_t) argb[(y * step) * w + x * step];
            unsigned char *s = frame->rgb + 3 * (y * frame->w + x);
            s[0] = c >> 16 & 0xFF;
            s[1] = c >> 8 & 0xFF;
            s[2] = c & 0xFF;
        }
    }
    (*env)->ReleaseIntArrayElements(env, pixels, argb, JNI_ABORT);
    (*env)->DeleteLocalRef(env, pixels);
    return 1;
}

static int luma(const Frame *f, int x, int y) {
    const unsigned char *s = f->rgb + 3 * (y * f->w + x);
    return (299 * s[0] + 587 * s[1] + 114 * s[2]) / 1000;
}

static int off_centre(int lo, int hi, int size, int per_mille) {
    int offset = (lo + hi + 1) - size; /* twice the middle's offset */
    if (offset * 1000 > 2 * per_mille * size) return 1;
    if (offset * 1000 < -2 * per_mille * size) return -1;
    return 0;
}

static int card_code(const Frame *f) {
    int ring = f->w < f->h ? f->w / 20 : f->h / 20;
    if (ring < 1) ring = 1;
    long sum[3] = {0, 0, 0}, n = 0;
    for (int y = 0; y < f->h; y++) {
        for (int x = 0; x < f->w; x++) {
            if (x >= ring && x < f->w - ring && y >= ring && y < f->h - ring) continue;
            for (int i = 0; i < 3; i++) sum[i] += f->rgb[3 * (y * f->w + x) + i];
            n++;
        }
    }
    int *cols = calloc(f->w, sizeof(int)), *rows = calloc(f->h, sizeof(int));
    if (cols == NULL || rows == NULL) {
        free(cols);
        free(rows);
        return INVALID;
    }
    long object = 0;
    for (int y = 0; y < f->h; y++) {
        for (int x = 0; x < f->w; x++) {
            const unsigned char *s = f->rgb + 3 * (y * f->w + x);
            int d = abs(s[0] - (int) (sum[0] / n)) + abs(s[1] - (int) (sum[1] / n)) + abs(s[2] - (int) (sum[2] / n));
            if (d > 60) {
                cols[x]++;
                rows[y]++;
                object++;
            }
        }
    }
    int x0 = -1, x1 = -1, y0 = -1, y1 = -1;
    for (int x = 0; x < f->w; x++) if (cols[x] * 10 > f->h) { if (x0 < 0) x0 = x; x1 = x; }
    for (int y = 0; y < f->h; y++) if (rows[y] * 10 > f->w) { if (y0 < 0) y0 = y; y1 = y; }
    free(cols);
    free(rows);
    if (x0 < 0 || y0 < 0 || object * 50 < (long) f->w * f->h) return NO_CARD;
    int bw = x1 - x0 + 1, bh = y1 - y0 + 1;
    if (bw * 20 > f->w * 19 || bh * 20 > f->h * 19) return CARD_NEAR;
    if (bw * 2 < f->w && bh * 2 < f->h) return CARD_FAR;
    int horizontal = off_centre(x0, x1, f->w, 100), vertical = off_centre(y0, y1, f->h, 100);
    if (horizontal) return horizontal < 0 ? CARD_LEFT : CARD_RIGHT;
    if (vertical) return vertical < 0 ? CARD_TOP : CARD_BOTTOM;
    int aspect = 1000 * (bw > bh ? bw : bh) / (bw > bh ? bh : bw); /* 1586 for a card */
    if (aspect < 1190 || aspect > 1980) return CARD_TILT;
    long light = 0, sharp = 0; /* sharp: samples on a hard edge */
    for (int y = y0; y <= y1; y++) {
        for (int x = x0; x <= x1; x++) {
            int l = luma(f, x, y);
            int dx = x < x1 ? abs(luma(f, x + 1, y) - l) : 0, dy = y < y1 ? abs(luma(f, x, y + 1) - l) : 0;
            light += l;
            if (dx + dy > 48) sharp++;
        }
    }
    long area = (long) bw * bh;
    if (light > 225 * area) return CARD_BRIGHT;
    if (sharp * 100 < area) return CARD_BLUR;
    return CARD_VALID;
}

static int skin(const unsigned char *s) {
    int r = s[0], g = s[1], b = s[2];
    int lo = g < b ? g : b;
    return r > 95 && g > 40 && b > 20 && r > g && r > b && r - lo > 15 && r - g > 15;
}

/* The skin patches of at least 1% of the frame: how many, and the largest's box and shading. */
static Face find_face(const Frame *f) {
    Face face;
    memset(&face, 0, sizeof face);
    int size = f->w * f->h;
    unsigned char *seen = calloc(size, 1);
    int *stack = malloc(sizeof(int) * size);
    if (seen == NULL || stack == NULL) {
        free(seen);
        free(stack);
        return face;
    }
    for (int start = 0; start < size; start++) {
        if (seen[start] || !skin(f->rgb + 3 * start)) continue;
        int top = 0, area = 0, x0 = f->w, y0 = f->h, x1 = -1, y1 = -1;
        stack[top++] = start;
        seen[start] = 1;
        while (top > 0) {
            int p = stack[--top], x = p % f->w, y = p / f->w;
            area++;
            if (x < x0) x0 = x;
            if (x > x1) x1 = x;
            if (y < y0) y0 = y;
            if (y > y1) y1 = y;
            int next[4] = {x > 0 ? p - 1 : -1, x < f->w - 1 ? p + 1 : -1, y > 0 ? p - f->w : -1, y < f->h - 1 ? p + f->w : -1};
            for (int i = 0; i < 4; i++) {
                int q = next[i];
                if (q >= 0 && !seen[q] && skin(f->rgb + 3 * q)) {
                    seen[q] = 1;
                    stack[top++] = q;
                }
            }
        }
        if (area * 100 < size || area < 20) continue;
        face.count++;
        if (area > face.area) {
            face.area = area;
            face.x0 = x0;
            face.y0 = y0;
            face.x1 = x1;
            face.y1 = y1;
        }
    }
    free(seen);
    free(stack);
    if (face.count == 0) return face;
    long light = 0, n = 0;
    for (int y = face.y0; y <= face.y1; y++) for (int x = face.x0; x <= face.x1; x++, n++) light += luma(f, x, y);
    for (int y = face.y0; y <= face.y1; y++) {
        for (int x = face.x0; x <= face.x1; x++) {
            if (luma(f, x, y) * n * 4 < light * 3) { /* a quarter darker than the face's mean */
                face.dark_x += x;
                face.dark_n++;
            }
        }
    }
    return face;
}

/* The face's box as a GRID x GRID shading (0 dark .. 1 light). */
static void shade(const Frame *f, const Face *face, float *grid) {
    int bw = face->x1 - face->x0 + 1, bh = face->y1 - face->y0 + 1;
    float sum[GRID * GRID];
    int n[GRID * GRID];
    memset(sum, 0, sizeof sum);
    memset(n, 0, sizeof n);
    for (int y = face->y0; y <= face->y1; y++) {
        for (int x = face->x0; x <= face->x1; x++) {
            int cell = ((y - face->y0) * GRID / bh) * GRID + (x - face->x0) * GRID / bw;
            sum[cell] += luma(f, x, y) / 255.0f;
            n[cell]++;
        }
    }
    for (int i = 0; i < GRID * GRID; i++) grid[i] = n[i] ? sum[i] / n[i] : 0;
}

/* One face frame: placement code, with the engine's tracking and last face brought up to date. */
static int face_code(Engine *e, const Frame *f, Face *out) {
    Face face = find_face(f);
    if (out != NULL) *out = face;
    e->tracked = face.count == 1;
    if (face.count == 0) return NO_FACE;
    if (face.count > 1) return MANY_FACES;
    shade(f, &face, e->last);
    e->has_last = 1;
    int bh = face.y1 - face.y0 + 1;
    if (bh * 10 < f->h * 3) return TOO_FAR;
    if (bh * 10 > f->h * 8) return TOO_NEAR;
    int horizontal = off_centre(face.x0, face.x1, f->w, 150), vertical = off_centre(face.y0, face.y1, f->h, 150);
    if (horizontal) return horizontal < 0 ? AWAY_FROM_LEFT : AWAY_FROM_RIGHT;
    if (vertical) return vertical < 0 ? AWAY_FROM_TOP : AWAY_FROM_BOTTOM;
    return FIT;
}

JNIEXPORT jlong JNICALL Java_ai_icenter_face3d_native_1lib_Face3DWrapper_init(JNIEnv *env, jclass cls, jobject context, jobject config) {
    (void) env; (void) cls; (void) context; (void) config;
    return (jlong) (intptr_t) calloc(1, sizeof(Engine));
}

JNIEXPORT void JNICALL Java_ai_icenter_face3d_native_1lib_Face3DWrapper_deInit(JNIEnv *env, jclass cls, jlong handle) {
    (void) env; (void) cls;
    free(engine(handle));
}

JNIEXPORT jint JNICALL Java_ai_icenter_face3d_native_1lib_Face3DWrapper_validate(JNIEnv *env, jclass cls, jlong handle, jobject bitmap) {
    (void) cls;
    Engine *e = engine(handle);
    Frame f;
    if (e == NULL || !read_frame(env, bitmap, &f)) return INVALID;
    int code = card_code(&f);
    free(f.rgb);
    if (code == CARD_VALID) {
        e->card_frames = 0;
    } else if (++e->card_frames >= CARD_TIMEOUT) {
        e->card_frames = 0;
        return TIME_EXCEED;
    }
    return code;
}

JNIEXPORT jint JNICALL Java_ai_icenter_face3d_native_1lib_Face3DWrapper_process(JNIEnv *env, jclass cls, jlong handle, jobject bitmap) {
    (void) cls;
    Engine *e = engine(handle);
    Frame f;
    if (e == NULL || !read_frame(env, bitmap, &f)) return NO_FACE;
    int code = face_code(e, &f, NULL);
    free(f.rgb);
    return code;
}

JNIEXPORT jint JNICALL Java_ai_icenter_face3d_native_1lib_Face3DWrapper_getPose(JNIEnv *env, jclass cls, jlong handle, jobject bitmap) {
    (void) cls;
    Engine *e = engine(handle);
    Frame f;
    Face face;
    if (e == NULL || !read_frame(env, bitmap, &f)) return INVALID;
    int code = face_code(e, &f, &face);
    free(f.rgb);
    if (code == NO_FACE || code == MANY_FACES) return code;
    if (face.dark_n == 0) return STRAIGHT;
    int bw = face.x1 - face.x0 + 1;
    /* thousandths of the face's width between its middle and its darker parts' */
    long turn = (2000 * face.dark_x / face.dark_n - 1000 * (face.x0 + face.x1)) / (2 * bw);
    if (turn <= -150) return LEFT_OVER_30;
    if (turn <= -60) return LEFT_20_30;
    if (turn >= 150) return RIGHT_OVER_30;
    if (turn >= 60) return RIGHT_20_30;
    return STRAIGHT;
}

JNIEXPORT jint JNICALL Java_ai_icenter_face3d_native_1lib_Face3DWrapper_processLiveness(JNIEnv *env, jclass cls, jlong handle, jobject bitmap) {
    (void) cls;
    Engine *e = engine(handle);
    Frame f;
    Face face;
    if (e == NULL || !read_frame(env, bitmap, &f)) return NO_FACE;
    int code = face_code(e, &f, &face);
    int height = code == FIT ? 1000 * (face.y1 - face.y0 + 1) / f.h : 0;
    free(f.rgb);
    if (code != FIT) return code;
    if (e->fit_frames++ == 0 || height < e->fit_min) e->fit_min = height;
    if (height > e->fit_max) e->fit_max = height;
    if (e->fit_max * 4 >= e->fit_min * 5) {
        e->fit_frames = e->fit_min = e->fit_max = 0;
        return LIVENESS_OK;
    }
    if (e->fit_frames >= LIVENESS_TIMEOUT) {
        e->fit_frames = e->fit_min = e->fit_max = 0;
        return LIVENESS_FAILED;
    }
    return FIT;
}

JNIEXPORT void JNICALL Java_ai_icenter_face3d_native_1lib_Face3DWrapper_notifyCapture(JNIEnv *env, jclass cls, jlong handle) {
    (void) env; (void) cls;
    Engine *e = engine(handle);
    if (e == NULL || !e->has_last || e->kept >= MAX_KEPT) return;
    memcpy(e->keep[e->kept++], e->last, sizeof e->last);
}

JNIEXPORT jfloatArray JNICALL Java_ai_icenter_face3d_native_1lib_Face3DWrapper_get3DScan(JNIEnv *env, jclass cls, jlong handle) {
    (void) cls;
    Engine *e = engine(handle);
    int faces = e == NULL ? 0 : e->kept ? e->kept : e->has_last;
    jfloatArray points = (*env)->NewFloatArray(env, faces * GRID * GRID * 3);
    if (points == NULL || faces == 0) return points;
    float *xyz = malloc(sizeof(float) * faces * GRID * GRID * 3);
    if (xyz == NULL) return points;
    for (int k = 0; k < faces; k++) {
        const float *grid = e->kept ? e->keep[k] : e->last;
        for (int i = 0; i < GRID * GRID; i++) {
            float *p = xyz + 3 * (k * GRID * GRID + i);
            p[0] = (i % GRID + 0.5f) / GRID;
            p[1] = (i / GRID + 0.5f) / GRID;
            p[2] = grid[i];
        }
    }
    (*env)->SetFloatArrayRegion(env, points, 0, faces * GRID * GRID * 3, xyz);
    free(xyz);
    return points;
}

JNIEXPORT jint JNICALL Java_ai_icenter_face3d_native_1lib_Face3DWrapper_getTrackingStatus(JNIEnv *env, jclass cls, jlong handle) {
    (void) env; (void) cls;
    Engine *e = engine(handle);
    return e != NULL && e->tracked ? TRACKED : NOT_TRACKED;
}

JNIEXPORT jstring JNICALL Java_ai_icenter_face3d_native_1lib_Utils_getVersion(JNIEnv *env, jclass cls) {
    (void) cls;
    return (*env)->NewStringUTF(env, "ekyc-native-full stand-in 1.0");
}
