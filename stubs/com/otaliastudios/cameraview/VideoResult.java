// Stand-in for CameraView's VideoResult (recording needs a camera device, which this host lacks): file
// is the recorded file; Stub stands in for the result builder the engine is started with.
package com.otaliastudios.cameraview;

import java.io.File;

public class VideoResult {

    public File file;

    public static class Stub {
    }
}
