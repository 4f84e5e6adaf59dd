/*
 * Callback for a configuration fetch: modified, unchanged, failed, or throttled until a
 * next-attempt time in milliseconds.
 */
package app.storage;

public interface ConfigCallback {

    void onConfigurationModified(ConfigInfo configInfo);

    void onConfigurationUnmodified(ConfigInfo configInfo);

    void onFailure(Exception e);

    void onThrottle(long nextAttemptMillis);
}
