package app.ui;

/** A lost provider task: RecordUtils.matchesType accepts every type for it. */
public class ItemKindJ extends BaseTask {
}
