package bean;

/** One saved video record (stored as JSON by SPUtil under List&lt;RecordItem&gt;). */
public class RecordItem {
    public String title;
    public String duration;
    public String size;
    public String date;
    public String path;

    public RecordItem(String title, String duration, String size, String date, String path) {
        this.title = title;
        this.duration = duration;
        this.size = size;
        this.date = date;
        this.path = path;
    }
}
