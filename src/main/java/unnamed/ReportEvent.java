package unnamed;

/**
 * A stored report of the game-promotion SDK: the track URL still to be sent and when it was
 * recorded (a row of EventReportTrackDao's table).
 */
public class ReportEvent {
    private long id;
    private long time;
    private String url;

    public ReportEvent() {
    }

    public ReportEvent(long time, String url) {
        this.time = time;
        this.url = url;
    }

    /** The table's SQL: an auto id, the time and the URL. */
    public static String getCreateTableSql(String table) {
        return "CREATE TABLE IF NOT EXISTS " + table
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, url TEXT)";
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
