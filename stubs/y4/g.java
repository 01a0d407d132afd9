// Stand-in for CameraView's "recording started" dispatch (recording needs a camera device, which this
// host lacks): tells every listener of the view.
package y4;

import com.otaliastudios.cameraview.CameraView;

public class g implements Runnable {

    private final CameraView view;

    public g(CameraView view) {
        this.view = view;
    }

    @Override
    public void run() {
        for (c_2 listener : view.r) {
            listener.f();
        }
    }
}
