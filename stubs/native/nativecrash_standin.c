/*
 * Stand-in for the native crash collector library libNativeCrashCollect (the native method of
 * com.iflytek.crashcollect.nativecrash.NaitveCrashCollect), which is outside this program. A plain
 * collector takes its place: nativeCrashCollectInit keeps the callback and the dump folder (made if
 * missing) and installs handlers for the crash signals no runtime has taken yet (a signal that
 * already has a handler, as the JVM's SIGSEGV, is left to it). On a crash the handler writes a
 * small text record (reason and call stack) into the dump folder while it holds fewer than
 * maxDumpCount files, calls the callback's onNativeCrash(tid, crashStack, crashMsg), then lets
 * the signal take its default course. libItaName is kept but not used. Build: gcc -shared -fPIC
 * -I$JAVA_HOME/include -I$JAVA_HOME/include/linux nativecrash_standin.c -o libNativeCrashCollect.so
 */
#define _GNU_SOURCE
#include <jni.h>
#include <dirent.h>
#include <dlfcn.h>
#include <errno.h>
#include <execinfo.h>
#include <fcntl.h>
#include <limits.h>
#include <signal.h>
#include <stdio.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/syscall.h>
#include <time.h>
#include <unistd.h>

static const int SIGNALS[] = {SIGSEGV, SIGABRT, SIGBUS, SIGFPE, SIGILL, SIGTRAP};
static const char *NAMES[] = {"SIGSEGV", "SIGABRT", "SIGBUS", "SIGFPE", "SIGILL", "SIGTRAP"};
#define SIGNAL_COUNT (sizeof(SIGNALS) / sizeof(SIGNALS[0]))

static JavaVM *g_vm = NULL;
static jobject g_callback = NULL;
static jmethodID g_on_crash = NULL;
static char g_dir[PATH_MAX];
static char g_ita[256];
static int g_max = 0;
static struct sigaction g_old[SIGNAL_COUNT];
static volatile sig_atomic_t g_handling = 0;
static char g_stack[8192];
static char g_msg[256];

static int count_dumps(void) {
    int count = 0;
    DIR *dir = opendir(g_dir);
    struct dirent *entry;
    if (dir == NULL) {
        return 0;
    }
    while ((entry = readdir(dir)) != NULL) {
        if (entry->d_name[0] != '.') {
            count++;
        }
    }
    closedir(dir);
    return count;
}

static void fill_stack(void) {
    void *frames[64];
    int n = backtrace(frames, 64);
    size_t len = 0;
    int i;
    g_stack[0] = '\0';
    for (i = 0; i < n && len < sizeof(g_stack) - 1; i++) {
        Dl_info info;
        int w;
        if (dladdr(frames[i], &info) && info.dli_fname != NULL) {
            w = snprintf(g_stack + len, sizeof(g_stack) - len, "#%02d pc %p %s (%s+%ld)\n", i,
                    frames[i], info.dli_fname, info.dli_sname != NULL ? info.dli_sname : "?",
                    (long) ((char *) frames[i] - (char *) (info.dli_saddr != NULL
                            ? info.dli_saddr : info.dli_fbase)));
        } else {
            w = snprintf(g_stack + len, sizeof(g_stack) - len, "#%02d pc %p\n", i, frames[i]);
        }
        if (w < 0) {
            break;
        }
        len += (size_t) w;
    }
}

static void write_dump(int tid) {
    char path[PATH_MAX + 64];
    int fd;
    if (g_dir[0] == '\0' || count_dumps() >= g_max) {
        return;
    }
    snprintf(path, sizeof(path), "%s/native_%ld_%d.dmp", g_dir, (long) time(NULL), tid);
    fd = open(path, O_WRONLY | O_CREAT | O_TRUNC, 0600);
    if (fd < 0) {
        return;
    }
    if (write(fd, g_msg, strlen(g_msg)) < 0 || write(fd, "\n", 1) < 0
            || write(fd, g_stack, strlen(g_stack)) < 0) {
        /* a partial record is kept as written */
    }
    close(fd);
}

static void call_back(int tid) {
    JNIEnv *env = NULL;
    jstring stack;
    jstring msg;
    if (g_vm == NULL || g_callback == NULL || g_on_crash == NULL) {
        return;
    }
    if ((*g_vm)->GetEnv(g_vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK
            && (*g_vm)->AttachCurrentThread(g_vm, (void **) &env, NULL) != JNI_OK) {
        return;
    }
    stack = (*env)->NewStringUTF(env, g_stack);
    msg = (*env)->NewStringUTF(env, g_msg);
    (*env)->CallVoidMethod(env, g_callback, g_on_crash, (jint) tid, stack, msg);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
    }
}

static void on_signal(int sig, siginfo_t *info, void *context) {
    size_t i;
    int tid = (int) syscall(SYS_gettid);
    (void) context;
    for (i = 0; i < SIGNAL_COUNT && SIGNALS[i] != sig; i++) {
    }
    if (i == SIGNAL_COUNT) {
        return;
    }
    if (!g_handling) {
        g_handling = 1;
        if (info->si_code > 0) {
            snprintf(g_msg, sizeof(g_msg), "%s (signal %d), code %d, fault addr %p", NAMES[i], sig,
                    info->si_code, info->si_addr);
        } else {
            snprintf(g_msg, sizeof(g_msg), "%s (signal %d), code %d, sent by pid %d", NAMES[i], sig,
                    info->si_code, (int) info->si_pid);
        }
        fill_stack();
        write_dump(tid);
        call_back(tid);
    }
    /* back to the action before ours, then the signal again: the process ends as it would have */
    sigaction(sig, &g_old[i], NULL);
    if (info->si_code <= 0) {
        syscall(SYS_tgkill, getpid(), tid, sig);
    }
}

JNIEXPORT void JNICALL Java_com_iflytek_crashcollect_nativecrash_NaitveCrashCollect_nativeCrashCollectInit(
        JNIEnv *env, jclass clazz, jobject ctx, jobject callback, jstring coredumpPath,
        jstring libItaName, jint maxDumpCount) {
    size_t i;
    (void) clazz;
    (void) ctx;
    if (g_callback != NULL || callback == NULL) {
        return;
    }
    (*env)->GetJavaVM(env, &g_vm);
    g_on_crash = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, callback), "onNativeCrash",
            "(ILjava/lang/String;Ljava/lang/String;)V");
    if (g_on_crash == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    g_callback = (*env)->NewGlobalRef(env, callback);
    g_dir[0] = '\0';
    if (coredumpPath != NULL) {
        const char *dir = (*env)->GetStringUTFChars(env, coredumpPath, NULL);
        snprintf(g_dir, sizeof(g_dir), "%s", dir);
        (*env)->ReleaseStringUTFChars(env, coredumpPath, dir);
        if (mkdir(g_dir, 0700) != 0 && errno != EEXIST) {
            g_dir[0] = '\0';
        }
    }
    g_ita[0] = '\0';
    if (libItaName != NULL) {
        const char *ita = (*env)->GetStringUTFChars(env, libItaName, NULL);
        snprintf(g_ita, sizeof(g_ita), "%s", ita);
        (*env)->ReleaseStringUTFChars(env, libItaName, ita);
    }
    g_max = maxDumpCount;
    /* load the unwinder now, not first in the signal handler */
    fill_stack();
    for (i = 0; i < SIGNAL_COUNT; i++) {
        struct sigaction action;
        if (sigaction(SIGNALS[i], NULL, &g_old[i]) != 0 || (g_old[i].sa_flags & SA_SIGINFO)
                || g_old[i].sa_handler != SIG_DFL) {
            continue;
        }
        memset(&action, 0, sizeof(action));
        sigemptyset(&action.sa_mask);
        action.sa_sigaction = on_signal;
        action.sa_flags = SA_SIGINFO | SA_ONSTACK;
        sigaction(SIGNALS[i], &action, NULL);
    }
}
