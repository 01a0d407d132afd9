// Stand-in for CameraView's CameraException (recording needs a camera device, which this host lacks).
package y4;

public class e_2 extends RuntimeException {

    public e_2(String message) {
        super(message);
    }
}
