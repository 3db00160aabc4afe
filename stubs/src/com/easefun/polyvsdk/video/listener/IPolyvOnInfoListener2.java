// Stand-in for the Polyv video SDK's IPolyvOnInfoListener2 (SDK not served, native).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnInfoListener2 {
    boolean onInfo(int what, int extra);
}
