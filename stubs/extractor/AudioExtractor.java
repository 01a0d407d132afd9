package extractor;

import java.util.List;

import stark.common.basic.media.video.VideoFormat;

/** Stands in for the maker's FFmpeg-based media editor (not served); AudioExtractorImpl runs the machine's ffmpeg. */
public interface AudioExtractor {
    /** H.264 MP4 at width x height and bitrate bit/s (encoder default if bitrate <= 0). */
    void compress(String path, int width, int height, int bitrate, AudioExtractCallback callback);

    /** The same video in the container of format. */
    void convert(String path, VideoFormat format, AudioExtractCallback callback);

    /** Rotated by degree (90 clockwise, 270 counter-clockwise, 180), mirrored if flipHorizontal. */
    void rotate(String path, int degree, boolean flipHorizontal, AudioExtractCallback callback);

    /** The clips joined in order into one MP4 at the first clip's size. */
    void splice(List<String> paths, AudioExtractCallback callback);
}
