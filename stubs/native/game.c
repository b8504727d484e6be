/*
 * Stand-in for the C++ game (libgame.so), not the game itself. It has one JNI function for each
 * `native` method of the Java side. Each records its arguments where a run can read them:
 *   System property "native.<method>"       = the arguments joined with ',' (null as "null",
 *                                             booleans "true"/"false", floats as %g, none as "")
 *   System property "native.<method>.count" = how many times it was called
 * editTextContentChanged returns the content unchanged. It calls nothing else.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    char *text;
    size_t len;
    int count;
} args_t;

static void add(args_t *args, const char *value)
{
    size_t n = strlen(value);
    args->text = realloc(args->text, args->len + n + 2);
    if (args->count++ > 0)
        args->text[args->len++] = ',';
    memcpy(args->text + args->len, value, n + 1);
    args->len += n;
}

static void add_str(JNIEnv *env, args_t *args, jstring value)
{
    if (value == NULL) {
        add(args, "null");
        return;
    }
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    add(args, chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
}

static void add_int(args_t *args, jint value)
{
    char buf[16];
    snprintf(buf, sizeof buf, "%d", (int) value);
    add(args, buf);
}

static void add_bool(args_t *args, jboolean value)
{
    add(args, value ? "true" : "false");
}

static void add_float(args_t *args, jfloat value)
{
    char buf[32];
    snprintf(buf, sizeof buf, "%g", (double) value);
    add(args, buf);
}

/* System.setProperty("native.<method>", args) and counts the call in "native.<method>.count". */
static void record(JNIEnv *env, const char *method, args_t *args)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID setProperty = (*env)->GetStaticMethodID(env, system, "setProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    char key[128], countKey[160], countText[16];
    int count = 0;

    snprintf(key, sizeof key, "native.%s", method);
    snprintf(countKey, sizeof countKey, "native.%s.count", method);
    (*env)->CallStaticObjectMethod(env, system, setProperty, (*env)->NewStringUTF(env, key),
            (*env)->NewStringUTF(env, args->text ? args->text : ""));
    free(args->text);

    jstring jCountKey = (*env)->NewStringUTF(env, countKey);
    jstring old = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, jCountKey);
    if (old != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, old, NULL);
        count = atoi(chars);
        (*env)->ReleaseStringUTFChars(env, old, chars);
    }
    snprintf(countText, sizeof countText, "%d", count + 1);
    (*env)->CallStaticObjectMethod(env, system, setProperty, jCountKey,
            (*env)->NewStringUTF(env, countText));
}

/* BattleCoreActivity */

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_BattleCoreActivity_setCountryAndLanguage(
        JNIEnv *env, jclass cls, jstring country, jstring language)
{
    args_t args = {0};
    add_str(env, &args, country);
    add_str(env, &args, language);
    record(env, "setCountryAndLanguage", &args);
}

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_BattleCoreActivity_setDeviceId(
        JNIEnv *env, jclass cls, jstring deviceId)
{
    args_t args = {0};
    add_str(env, &args, deviceId);
    record(env, "setDeviceId", &args);
}

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_BattleCoreActivity_setScreenDPI(
        JNIEnv *env, jclass cls, jfloat screenDPI)
{
    args_t args = {0};
    add_float(&args, screenDPI);
    record(env, "setScreenDPI", &args);
}

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_BattleCoreActivity_applicationWillDestroy(
        JNIEnv *env, jclass cls)
{
    args_t args = {0};
    record(env, "applicationWillDestroy", &args);
}

/* StatisticsManager */

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_StatisticsManager_updateDailyPrize(
        JNIEnv *env, jclass cls)
{
    args_t args = {0};
    record(env, "updateDailyPrize", &args);
}

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_StatisticsManager_setFastExchange(
        JNIEnv *env, jclass cls)
{
    args_t args = {0};
    record(env, "setFastExchange", &args);
}

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_StatisticsManager_enableMoreGames(
        JNIEnv *env, jclass cls, jboolean enable)
{
    args_t args = {0};
    add_bool(&args, enable);
    record(env, "enableMoreGames", &args);
}

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_StatisticsManager_closeshop(
        JNIEnv *env, jclass cls)
{
    args_t args = {0};
    record(env, "closeshop", &args);
}

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_StatisticsManager_AddDailyPrize(
        JNIEnv *env, jclass cls)
{
    args_t args = {0};
    record(env, "AddDailyPrize", &args);
}

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_StatisticsManager_updateProducts(
        JNIEnv *env, jclass cls, jstring products)
{
    args_t args = {0};
    add_str(env, &args, products);
    record(env, "updateProducts", &args);
}

/* JniBridge */

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_JniBridge_friendsWasInvited(
        JNIEnv *env, jclass cls, jint socialNetId)
{
    args_t args = {0};
    add_int(&args, socialNetId);
    record(env, "friendsWasInvited", &args);
}

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_JniBridge_friendsWasInvitedEx(
        JNIEnv *env, jclass cls, jint socialNetId, jstring friendIds)
{
    args_t args = {0};
    add_int(&args, socialNetId);
    add_str(env, &args, friendIds);
    record(env, "friendsWasInvitedEx", &args);
}

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_JniBridge_setSocialNetUserId(
        JNIEnv *env, jclass cls, jint socialNetId, jstring userId)
{
    args_t args = {0};
    add_int(&args, socialNetId);
    add_str(env, &args, userId);
    record(env, "setSocialNetUserId", &args);
}

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_JniBridge_setSocialNetState(
        JNIEnv *env, jclass cls, jint socialNetId, jint state)
{
    args_t args = {0};
    add_int(&args, socialNetId);
    add_int(&args, state);
    record(env, "setSocialNetState", &args);
}

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_JniBridge_setFriendsIds(
        JNIEnv *env, jclass cls, jint socialNetId, jstring friendsIds)
{
    args_t args = {0};
    add_int(&args, socialNetId);
    add_str(env, &args, friendsIds);
    record(env, "setFriendsIds", &args);
}

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_JniBridge_setSocialError(
        JNIEnv *env, jclass cls, jstring errorMessage)
{
    args_t args = {0};
    add_str(env, &args, errorMessage);
    record(env, "setSocialError", &args);
}

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_JniBridge_setPostLiked(
        JNIEnv *env, jclass cls, jint social, jstring postId)
{
    args_t args = {0};
    add_int(&args, social);
    add_str(env, &args, postId);
    record(env, "setPostLiked", &args);
}

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_JniBridge_setPostShared(
        JNIEnv *env, jclass cls, jint social, jstring postId)
{
    args_t args = {0};
    add_int(&args, social);
    add_str(env, &args, postId);
    record(env, "setPostShared", &args);
}

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_JniBridge_loadUsersPhotosByUrls(
        JNIEnv *env, jclass cls, jint social, jstring urls)
{
    args_t args = {0};
    add_int(&args, social);
    add_str(env, &args, urls);
    record(env, "loadUsersPhotosByUrls", &args);
}

/* GCMService */

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_GCMService_NativeSendRegistrationID(
        JNIEnv *env, jclass cls, jstring regId)
{
    args_t args = {0};
    add_str(env, &args, regId);
    record(env, "NativeSendRegistrationID", &args);
}

/* EditTextHelper */

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_EditTextHelper_editTextFocusChanged(
        JNIEnv *env, jclass cls, jint id, jboolean hasFocus)
{
    args_t args = {0};
    add_int(&args, id);
    add_bool(&args, hasFocus);
    record(env, "editTextFocusChanged", &args);
}

JNIEXPORT jstring JNICALL Java_ru_pelraro_games_BattleCore_EditTextHelper_editTextContentChanged(
        JNIEnv *env, jclass cls, jint id, jstring content)
{
    args_t args = {0};
    add_int(&args, id);
    add_str(env, &args, content);
    record(env, "editTextContentChanged", &args);
    return content;
}

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_EditTextHelper_editTextContentConfirmed(
        JNIEnv *env, jclass cls, jint id)
{
    args_t args = {0};
    add_int(&args, id);
    record(env, "editTextContentConfirmed", &args);
}

/* AuthorizationManager */

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_AuthorizationManager_setGoogleAuthToken(
        JNIEnv *env, jclass cls, jstring authToken, jstring signature, jstring error)
{
    args_t args = {0};
    add_str(env, &args, authToken);
    add_str(env, &args, signature);
    add_str(env, &args, error);
    record(env, "setGoogleAuthToken", &args);
}
