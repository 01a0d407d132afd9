// Stand-in for CameraView's Mode (recording needs a camera device, which this host lacks).
package com.otaliastudios.cameraview.controls;

public enum Mode {
    PICTURE, VIDEO
}
