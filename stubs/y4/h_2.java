// Stand-in for CameraView's "recording ended" dispatch (recording needs a camera device, which this
// host lacks): tells every listener of the view.
package y4;

import com.otaliastudios.cameraview.CameraView;

public class h_2 implements Runnable {

    private final CameraView view;

    public h_2(CameraView view) {
        this.view = view;
    }

    @Override
    public void run() {
        for (c_2 listener : view.r) {
            listener.e();
        }
    }
}
