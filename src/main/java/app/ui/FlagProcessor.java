package app.ui;

/** A lost provider task: RecordUtils.matchesType checks an account's kind against its rules. */
public class FlagProcessor extends BaseTask {
    public static NameMapping[] entries = { new NameMapping("", ""), new NameMapping("", "") };

    public FlagProcessor() {
        setMappings("", entries);
    }
}
