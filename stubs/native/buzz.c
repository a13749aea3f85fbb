/*
 * Stand-in for the native library "buzz" that core.Buzz loads (System.loadLibrary("buzz")).
 * A plain stand-in, not the vendor's code: decode decodes nothing and returns an empty string,
 * on purpose, so the app's hidden config stays hidden.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_free_vpn_proxy_unblock_buzzvpn_core_Buzz_decode(JNIEnv *env, jobject thiz, jobject context, jstring data)
{
    (void) thiz;
    (void) context;
    (void) data;
    return (*env)->NewStringUTF(env, "");
}
