package app.ui;

/** A lost provider task: RecordUtils.matchesType checks an account's kind against its rules. */
public class SpecialItem extends BaseTask {
    public static NameMapping[] pairs = { new NameMapping("", "") };

    public SpecialItem() {
        setMappings("", pairs);
    }
}
