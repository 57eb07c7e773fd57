package app.ui;

/** A lost provider task: RecordUtils.matchesType checks an account's kind against its rules. */
public class ItemKindB extends BaseTask {
    public static NameMapping[] pairs = { new NameMapping("", ""), new NameMapping("", "") };

    public ItemKindB() {
        setMappings("", pairs);
    }
}
