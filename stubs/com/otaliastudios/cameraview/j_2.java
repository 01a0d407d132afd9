// Stand-in for CameraView's VideoResult (recording needs a camera device, which this host lacks): a is
// the recorded file; a_2 stands in for the result builder the engine is started with.
package com.otaliastudios.cameraview;

import java.io.File;

public class j_2 {

    public File a;

    public static class a_2 {
    }
}
