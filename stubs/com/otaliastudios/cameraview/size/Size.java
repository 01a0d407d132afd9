// Stand-in for CameraView's Size (recording needs a camera device, which this host lacks): width and
// height in pixels.
package com.otaliastudios.cameraview.size;

public class Size {

    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
