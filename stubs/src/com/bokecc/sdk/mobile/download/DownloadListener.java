// Stand-in for the CC video SDK's download listener (SDK not served, native): the callbacks this app implements.
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.HuodeException;

public interface DownloadListener {
    void handleProcess(long finished, long length, String videoId);

    void handleStatus(String videoId, int status);

    void handleException(HuodeException e, int errorCode);

    void handleCancel(String videoId);
}
