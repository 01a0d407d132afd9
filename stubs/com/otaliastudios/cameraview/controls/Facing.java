// Stand-in for CameraView's Facing (recording needs a camera device, which this host lacks).
package com.otaliastudios.cameraview.controls;

public enum Facing {
    BACK, FRONT
}
