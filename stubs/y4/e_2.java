// Stand-in for CameraView's CameraException (camera library, not served).
package y4;

public class e_2 extends RuntimeException {

    public e_2(String message) {
        super(message);
    }
}
