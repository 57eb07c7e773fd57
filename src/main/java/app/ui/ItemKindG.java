package app.ui;

/** A lost provider task: RecordUtils.matchesType checks an account's kind against its rules. */
public class ItemKindG extends BaseTask {
    public static NameMapping[] pairs = { new NameMapping("", ""), new NameMapping("", "") };

    public ItemKindG() {
        setMappings("", pairs);
    }
}
