// Stand-in for CameraView's CameraListener (recording needs a camera device, which this host lacks).
package com.otaliastudios.cameraview;

public abstract class CameraListener {

    public void onVideoTaken(VideoResult result) {
    }

    public void onCameraError(CameraException exception) {
    }

    public void onVideoRecordingEnd() {
    }

    public void onVideoRecordingStart() {
    }
}
