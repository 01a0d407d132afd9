// Stand-in for CameraView's "recording ended" dispatch (recording needs a camera device, which this
// host lacks): tells every listener of the view.
package com.otaliastudios.cameraview;

public class NotifyVideoRecordingEnd implements Runnable {

    private final CameraView view;

    public NotifyVideoRecordingEnd(CameraView view) {
        this.view = view;
    }

    @Override
    public void run() {
        for (CameraListener listener : view.mListeners) {
            listener.onVideoRecordingEnd();
        }
    }
}
