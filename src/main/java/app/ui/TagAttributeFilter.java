package app.ui;

/** A lost provider task: RecordUtils.matchesType checks an account's kind against its rules. */
public class TagAttributeFilter extends BaseTask {
    public static NameMapping[] extendedPairs = { new NameMapping("", ""), new NameMapping("", ""), new NameMapping("", "") };

    public TagAttributeFilter() {
        setMappings("", extendedPairs);
    }
}
