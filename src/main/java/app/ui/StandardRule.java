package app.ui;

/** The Config5 sites of the standard kind (their names and addresses are blank, as every string table). */
final class StandardRule extends Config5 {
    StandardRule(String name, String value) {
        super(name, value);
    }

    public static void registerAll() {
        ConfigRegistry.register(new StandardRule("", ""));
    }
}
