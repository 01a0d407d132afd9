package extractor;

/** Stands in for the maker's FFmpeg-based media editor (not served): the shared extractor. */
public class AudioExtractorHolder {
    public static final AudioExtractor INSTANCE = new AudioExtractorImpl();
}
