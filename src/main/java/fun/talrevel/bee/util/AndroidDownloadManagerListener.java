/*
 * Callbacks for one download: before it starts, with the file path on success, or with the failure
 * cause.
 */
package fun.talrevel.bee.util;

public interface AndroidDownloadManagerListener {
    void onPrepare();

    void onSuccess(String filePath);

    void onFailed(Throwable e);
}
