package VideoHandle;

/**
 * Stands in for the maker's FFmpeg-based media editor (not served): listener of EpEditor,
 * which runs the machine's ffmpeg. All calls arrive on the main looper.
 */
public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    /** @param progress 0..1 */
    void onProgress(float progress);
}
