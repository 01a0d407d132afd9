// Stand-in for CameraView's Facing (camera library, not served).
package z4;

public enum e_2 {
    BACK, FRONT
}
