/*
 * Stand-in for the offline speech engine library (the natives of com.iflytek.aitalk.Aitalk6),
 * which is outside this program. A plain recognizer takes its place: it finds DTMF key tones
 * (0-9, *, #, A-D) in the 16 kHz 16-bit mono PCM it is given and gives them as the result, one
 * word per key, in the JSON the engine's Java side parses ({"ws":[{"w":"1"},...]}). Results are
 * ready after JniEndData. Build: gcc -shared -fPIC -I$JAVA_HOME/include
 * -I$JAVA_HOME/include/linux aitalk_standin.c -lm -o libaitalk<type>.so
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>

#define RATE 16000
#define BLOCK (RATE / 50) /* 20 ms */

static unsigned char *g_audio = NULL;
static size_t g_len = 0;
static size_t g_cap = 0;
static char g_text[4096];
static int g_status = 0; /* 0 none, 2 finished */
static int g_count = 0;

static const int ROWS[4] = {697, 770, 852, 941};
static const int COLS[4] = {1209, 1336, 1477, 1633};
static const char KEYS[4][4] = {
    {'1', '2', '3', 'A'}, {'4', '5', '6', 'B'}, {'7', '8', '9', 'C'}, {'*', '0', '#', 'D'}};

static double goertzel(const double *x, int n, int freq) {
    double w = 2.0 * M_PI * freq / RATE;
    double coeff = 2.0 * cos(w);
    double s1 = 0, s2 = 0;
    for (int i = 0; i < n; i++) {
        double s0 = x[i] + coeff * s1 - s2;
        s2 = s1;
        s1 = s0;
    }
    return s1 * s1 + s2 * s2 - coeff * s1 * s2;
}

static int strongest(const double *x, int n, const int *freqs, double total) {
    double best = 0, second = 0;
    int index = -1;
    for (int i = 0; i < 4; i++) {
        double p = goertzel(x, n, freqs[i]);
        if (p > best) {
            second = best;
            best = p;
            index = i;
        } else if (p > second) {
            second = p;
        }
    }
    if (best < total * n / 20 || best < second * 4) {
        return -1;
    }
    return index;
}

static char detect(size_t start) {
    double x[BLOCK];
    double total = 0;
    for (int i = 0; i < BLOCK; i++) {
        size_t p = 2 * (start + i);
        short v = (short) (g_audio[p] | (g_audio[p + 1] << 8));
        x[i] = v;
        total += x[i] * x[i];
    }
    if (total / BLOCK < 1000) {
        return 0;
    }
    int row = strongest(x, BLOCK, ROWS, total);
    int col = strongest(x, BLOCK, COLS, total);
    return row >= 0 && col >= 0 ? KEYS[row][col] : 0;
}

static void recognize(void) {
    size_t blocks = g_len / 2 / BLOCK;
    char last = 0;
    int run = 0;
    size_t out = 0;
    g_count = 0;
    strcpy(g_text, "{\"ws\":[");
    out = strlen(g_text);
    for (size_t b = 0; b <= blocks; b++) {
        char key = b < blocks ? detect(b * BLOCK) : 0;
        if (key == last && key != 0) {
            run++;
            continue;
        }
        if (last != 0 && run >= 2 && out + 32 < sizeof(g_text)) {
            out += sprintf(g_text + out, "%s{\"w\":\"%c\"}", g_count > 0 ? "," : "", last);
            g_count++;
        }
        last = key;
        run = key != 0 ? 1 : 0;
    }
    strcpy(g_text + out, "]}");
}

JNIEXPORT jint JNICALL Java_com_iflytek_aitalk_Aitalk6_JniCreate(JNIEnv *env, jclass cls,
        jstring resDir, jint langType, jstring initPath) {
    g_len = 0;
    g_status = 0;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_iflytek_aitalk_Aitalk6_JniAppendData(JNIEnv *env, jclass cls,
        jbyteArray data, jint length, jboolean isFirst) {
    if (g_status == 2) {
        return 0;
    }
    if (g_len + length > g_cap) {
        size_t cap = (g_len + length) * 2;
        unsigned char *p = realloc(g_audio, cap);
        if (p == NULL) {
            return 1;
        }
        g_audio = p;
        g_cap = cap;
    }
    (*env)->GetByteArrayRegion(env, data, 0, length, (jbyte *) (g_audio + g_len));
    g_len += length;
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_iflytek_aitalk_Aitalk6_JniGetResult(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, g_status == 2 ? g_text : "");
}

JNIEXPORT jstring JNICALL Java_com_iflytek_aitalk_Aitalk6_JniGetSlotName(JNIEnv *env, jclass cls,
        jint idx) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_iflytek_aitalk_Aitalk6_JniGetItemText(JNIEnv *env, jclass cls,
        jint idx) {
    return (*env)->NewStringUTF(env, g_text);
}

JNIEXPORT jint JNICALL Java_com_iflytek_aitalk_Aitalk6_JniGetItemId(JNIEnv *env, jclass cls,
        jint idx) {
    return idx;
}

JNIEXPORT jint JNICALL Java_com_iflytek_aitalk_Aitalk6_JniStart(JNIEnv *env, jclass cls,
        jstring requestId) {
    g_len = 0;
    g_status = 0;
    g_count = 0;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_iflytek_aitalk_Aitalk6_JniStop(JNIEnv *env, jclass cls) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_iflytek_aitalk_Aitalk6_JniEndData(JNIEnv *env, jclass cls) {
    if (g_status != 2) {
        recognize();
        g_status = 2;
    }
    return 0;
}

JNIEXPORT jint JNICALL Java_com_iflytek_aitalk_Aitalk6_JniGetResultStatus(JNIEnv *env,
        jclass cls) {
    return g_status;
}

JNIEXPORT jint JNICALL Java_com_iflytek_aitalk_Aitalk6_JniSetParam(JNIEnv *env, jclass cls,
        jint key, jint value) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_iflytek_aitalk_Aitalk6_JniDestroy(JNIEnv *env, jclass cls) {
    free(g_audio);
    g_audio = NULL;
    g_len = g_cap = 0;
    g_status = 0;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_iflytek_aitalk_Aitalk6_JniGetResCount(JNIEnv *env, jclass cls) {
    return g_status == 2 && g_count > 0 ? 1 : 0;
}

JNIEXPORT jint JNICALL Java_com_iflytek_aitalk_Aitalk6_JniAddLexicon(JNIEnv *env, jclass cls,
        jstring lexicon) {
    return 0;
}
