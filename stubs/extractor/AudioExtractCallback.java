package extractor;

/** Stands in for the maker's FFmpeg-based media editor (not served); results of AudioExtractor, on the main looper. */
public interface AudioExtractCallback {
    /** @param percent 0..100 */
    void onProgress(int percent);

    void onSuccess(String path);

    void onFailure(String msg);
}
