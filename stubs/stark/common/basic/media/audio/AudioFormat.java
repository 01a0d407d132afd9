// Stands in for the maker's base library (not served): the audio format the extractor writes.
package stark.common.basic.media.audio;

public enum AudioFormat {
    MP3(".mp3");

    private final String suffix;

    AudioFormat(String suffix) {
        this.suffix = suffix;
    }

    /** File suffix with the dot, e.g. ".mp3". */
    public String getSuffix() {
        return suffix;
    }
}
