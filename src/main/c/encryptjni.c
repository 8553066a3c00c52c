/*
 * The request protocol's cipher behind kr.ixvanor.encrypt.EncryptJNI: the text's UTF-8 bytes
 * are XORed with a repeating key and written as Base64. Decrypting a text that is not
 * Base64-shaped gives it back unchanged.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char KEY[] = "ixvanor";
static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

/* The last result of this thread, freed by deleteString. */
static __thread char *result = NULL;

static void keep(char *s)
{
    free(result);
    result = s;
}

static int b64value(char c)
{
    const char *p = c ? strchr(B64, c) : NULL;
    return p ? (int)(p - B64) : -1;
}

/* The same shape that ApiClient.isBase64 accepts. */
static int isBase64(const char *s, size_t n)
{
    size_t i = 0;
    if (n == 0 || n % 4 != 0) return 0;
    while (i < n && b64value(s[i]) >= 0) i++;
    if (i == 0 || n - i > 2) return 0;
    for (; i < n; i++) if (s[i] != '=') return 0;
    return 1;
}

JNIEXPORT jstring JNICALL Java_kr_ixvanor_encrypt_EncryptJNI_encryptString(JNIEnv *env, jobject self, jstring str)
{
    const char *in = (*env)->GetStringUTFChars(env, str, NULL);
    size_t n = strlen(in), i, o = 0;
    char *out = malloc(4 * ((n + 2) / 3) + 1);
    for (i = 0; i < n; i += 3) {
        unsigned v = 0, k, take = n - i < 3 ? n - i : 3;
        for (k = 0; k < 3; k++)
            v = (v << 8) | (k < take ? (unsigned char)(in[i + k] ^ KEY[(i + k) % (sizeof KEY - 1)]) : 0);
        out[o++] = B64[(v >> 18) & 63];
        out[o++] = B64[(v >> 12) & 63];
        out[o++] = take > 1 ? B64[(v >> 6) & 63] : '=';
        out[o++] = take > 2 ? B64[v & 63] : '=';
    }
    out[o] = 0;
    (*env)->ReleaseStringUTFChars(env, str, in);
    keep(out);
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jstring JNICALL Java_kr_ixvanor_encrypt_EncryptJNI_decryptString(JNIEnv *env, jobject self, jstring str)
{
    const char *in = (*env)->GetStringUTFChars(env, str, NULL);
    size_t n = strlen(in), i, o = 0;
    char *out;
    if (!isBase64(in, n)) {
        (*env)->ReleaseStringUTFChars(env, str, in);
        return str;
    }
    out = malloc(n / 4 * 3 + 1);
    for (i = 0; i < n; i += 4) {
        int k;
        unsigned v = 0;
        for (k = 0; k < 4; k++) v = (v << 6) | (in[i + k] == '=' ? 0 : (unsigned)b64value(in[i + k]));
        for (k = 0; k < 3; k++)
            if (in[i + 1 + k] != '=' || k == 0) out[o] = (char)(((v >> (16 - 8 * k)) & 255) ^ KEY[o % (sizeof KEY - 1)]), o++;
    }
    out[o] = 0;
    (*env)->ReleaseStringUTFChars(env, str, in);
    keep(out);
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT void JNICALL Java_kr_ixvanor_encrypt_EncryptJNI_deleteString(JNIEnv *env, jobject self)
{
    keep(NULL);
}
