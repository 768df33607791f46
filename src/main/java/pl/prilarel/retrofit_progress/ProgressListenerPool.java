/*
 * Looks up the progress listener to notify for a given identifier string.
 */
package pl.prilarel.retrofit_progress;

public interface ProgressListenerPool {

    ProgressListener getListener(String id);
}
