// Stand-in for CameraView's Facing (recording needs a camera device, which this host lacks).
package z4;

public enum e_2 {
    BACK, FRONT
}
