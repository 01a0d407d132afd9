// Stand-in for CameraView's Mode (camera library, not served).
package z4;

public enum i_2 {
    PICTURE, VIDEO
}
