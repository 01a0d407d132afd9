package bean;

/** One choice (resolution, bitrate or frame rate) in a PlayFormatActivity dialog. */
public class FormatOption {
    public String name;
    public boolean selected;

    public FormatOption(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }
}
