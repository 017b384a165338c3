/*
 * Holds an intent-type string per thread. A value stays until removeIntentType runs, so a reused
 * thread still sees an earlier task's value.
 */
package kd.di.aiqia.common.utils;

public class IntentTypeThreadLocal {
    private static final ThreadLocal<String> intentTypeHolder = new ThreadLocal<>();

    public static void setIntentType(String intentType) {
        intentTypeHolder.set(intentType);
    }

    public static String getIntentType() {
        return intentTypeHolder.get();
    }

    public static void removeIntentType() {
        intentTypeHolder.remove();
    }
}
