package extractor;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

/**
 * Stands in for the maker's FFmpeg-based media editor (not served): passes EpEditor's
 * (machine ffmpeg) results to an AudioExtractCallback.
 */
public class EditorListener implements OnEditorListener {
    private final AudioExtractCallback callback;
    private final String outPath;

    public EditorListener(AudioExtractorImpl extractor, AudioExtractCallback callback, String outPath, Object extra) {
        this.callback = callback;
        this.outPath = outPath;
    }

    @Override
    public void onSuccess() {
        callback.onSuccess(outPath);
    }

    @Override
    public void onFailure() {
        callback.onFailure(EpEditor.lastError());
    }

    @Override
    public void onProgress(float progress) {
        callback.onProgress((int) (progress * 100));
    }
}
