/*
 * Receives a download task's rising percentages, then one finish call.
 */
package com.fensavik.app.utility;

public interface OnProgressDownloadInterface {

    void onProgress(int percentage);

    void onFinish();
}
