// Stand-in for CameraView's "recording started" dispatch (recording needs a camera device, which this
// host lacks): tells every listener of the view.
package com.otaliastudios.cameraview;

public class NotifyVideoRecordingStart implements Runnable {

    private final CameraView view;

    public NotifyVideoRecordingStart(CameraView view) {
        this.view = view;
    }

    @Override
    public void run() {
        for (CameraListener listener : view.mListeners) {
            listener.onVideoRecordingStart();
        }
    }
}
