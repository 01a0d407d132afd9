// Stand-in for CameraView's Mode (recording needs a camera device, which this host lacks).
package z4;

public enum i_2 {
    PICTURE, VIDEO
}
