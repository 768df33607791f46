/*
 * Callback that receives the bytes done so far and the total bytes.
 */
package pl.prilarel.retrofit_progress;

public interface ProgressListener {

    void onProgress(long bytes, long total);
}
