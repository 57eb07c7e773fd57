package app.ui;

/** A lost provider task: RecordUtils.matchesType checks an account's kind against its rules. */
public class ItemKindC extends BaseTask {
    public static NameMapping[] pairs = { new NameMapping("", ""), new NameMapping("", "") };

    public ItemKindC() {
        setMappings("", pairs);
    }
}
