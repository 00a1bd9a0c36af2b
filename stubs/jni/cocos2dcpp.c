/* Stand-in for the native cocos2d-x game (libcocos2dcpp.so): logs, through
   android.util.Log, what the Java side hands to the game. */
#include <jni.h>
#include <stdio.h>

static void log_info(JNIEnv *env, const char *text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2dcpp"),
                                (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL
Java_com_galdanex_ClashOfHeroes_ClashOfHeroes_nativebuyPropsSuccessful(JNIEnv *env, jclass cls, jint index) {
    char text[64];
    snprintf(text, sizeof text, "props bought: %d", index);
    log_info(env, text);
}

JNIEXPORT void JNICALL
Java_com_galdanex_ClashOfHeroes_ClashOfHeroes_nativebuyHeroSuccessful(JNIEnv *env, jclass cls) {
    log_info(env, "hero pack bought");
}
