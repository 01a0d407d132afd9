// Stands in for the maker's base library (not served): a video's size and bit rate, as read by
// utils.MediaUtil.getMediaMetadataInfo.
package stark.common.basic.media;

public class MediaMetadataInfo {
    private final int width;
    private final int height;
    private final int bitrate;

    public MediaMetadataInfo(int width, int height, int bitrate) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Bits per second. */
    public int getBitrate() {
        return bitrate;
    }
}
