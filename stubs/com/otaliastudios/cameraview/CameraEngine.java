// Stand-in for CameraView's camera engine (recording needs a camera device, which this host lacks): V0
// starts a recording into a file, S0 stops it and writes a real video of the same length (at least 1
// s, ffmpeg test pattern, via VideoHandle.EpEditor), then reports it to the view's listeners (g on
// success, c on failure).
package com.otaliastudios.cameraview;

import android.os.SystemClock;

import java.io.File;
import java.util.Arrays;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import y4.c_2;
import y4.e_2;

public class CameraEngine {

    private final CameraView view;
    private File file;
    private long startMs;
    private boolean recording;

    CameraEngine(CameraView view) {
        this.view = view;
    }

    /** Is recording. */
    public boolean S() {
        return recording;
    }

    /** Starts recording into file. */
    public void V0(j_2.a_2 stub, File file) {
        this.file = file;
        startMs = SystemClock.elapsedRealtime();
        recording = true;
    }

    /** Stops recording and writes the video. */
    public void S0() {
        recording = false;
        File out = file;
        long ms = Math.max(1000, SystemClock.elapsedRealtime() - startMs);
        EpEditor.execCmd(Arrays.asList("-f", "lavfi", "-i", "testsrc=size=640x480:rate=25", "-t", String.valueOf(ms / 1000.0),
                "-c:v", "libx264", "-pix_fmt", "yuv420p", out.getPath()), ms, new OnEditorListener() {
            @Override
            public void onSuccess() {
                j_2 result = new j_2();
                result.a = out;
                for (c_2 listener : view.r) {
                    listener.g(result);
                }
            }

            @Override
            public void onFailure() {
                for (c_2 listener : view.r) {
                    listener.c(new e_2("cannot write video " + out));
                }
            }

            @Override
            public void onProgress(float progress) {
            }
        });
    }
}
