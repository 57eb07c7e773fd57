package app.ui;

/** A lost provider task: RecordUtils.matchesType checks an account's kind against its rules. */
public class CalendarFeed extends BaseTask {
    public static NameMapping[] sources = { new NameMapping("", ""), new NameMapping("", "") };

    public CalendarFeed() {
        setMappings("", sources);
    }
}
