// Stand-in for CameraView's camera engine (recording needs a camera device, which this host lacks):
// takeVideo starts a recording into a file, stopVideo stops it and writes a real video of the same
// length (at least 1 s, ffmpeg test pattern, via VideoHandle.EpEditor), then reports it to the view's
// listeners (onVideoTaken on success, onCameraError on failure).
package com.otaliastudios.cameraview.engine;

import android.os.SystemClock;

import java.io.File;
import java.util.Arrays;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.VideoResult;

public class CameraEngine {

    private final CameraView view;
    private File file;
    private long startMs;
    private boolean recording;

    public CameraEngine(CameraView view) {
        this.view = view;
    }

    /** Is recording. */
    public boolean isTakingVideo() {
        return recording;
    }

    /** Starts recording into file. */
    public void takeVideo(VideoResult.Stub stub, File file) {
        this.file = file;
        startMs = SystemClock.elapsedRealtime();
        recording = true;
    }

    /** Stops recording and writes the video. */
    public void stopVideo() {
        recording = false;
        File out = file;
        long ms = Math.max(1000, SystemClock.elapsedRealtime() - startMs);
        EpEditor.execCmd(Arrays.asList("-f", "lavfi", "-i", "testsrc=size=640x480:rate=25", "-t", String.valueOf(ms / 1000.0),
                "-c:v", "libx264", "-pix_fmt", "yuv420p", out.getPath()), ms, new OnEditorListener() {
            @Override
            public void onSuccess() {
                VideoResult result = new VideoResult();
                result.file = out;
                for (CameraListener listener : view.mListeners) {
                    listener.onVideoTaken(result);
                }
            }

            @Override
            public void onFailure() {
                for (CameraListener listener : view.mListeners) {
                    listener.onCameraError(new CameraException("cannot write video " + out));
                }
            }

            @Override
            public void onProgress(float progress) {
            }
        });
    }
}
