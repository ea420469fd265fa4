/*
 * Callbacks that receive the file path of a captured picture or a recorded video.
 */
package com.garnolin.union.modules.cameravideo;

public interface CameraInterface {
    void onCameraPicCapture(String filePath);
    void onVideoRecord(String filePath);
}
