// Stand-in for CameraView's CameraListener (recording needs a camera device, which this host lacks): g
// video taken, c error, e recording ended, f recording started.
package y4;

import com.otaliastudios.cameraview.j_2;

public abstract class c_2 {

    public void g(j_2 result) {
    }

    public void c(e_2 exception) {
    }

    public void e() {
    }

    public void f() {
    }
}
