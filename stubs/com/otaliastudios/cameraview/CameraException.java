// Stand-in for CameraView's CameraException (recording needs a camera device, which this host lacks).
package com.otaliastudios.cameraview;

public class CameraException extends RuntimeException {

    public CameraException(String message) {
        super(message);
    }
}
