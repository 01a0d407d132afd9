// Stand-in for CameraView's Size (recording needs a camera device, which this host lacks): a width and
// b height in pixels.
package t5;

public class Size {

    public final int a;
    public final int b;

    public Size(int a, int b) {
        this.a = a;
        this.b = b;
    }
}
