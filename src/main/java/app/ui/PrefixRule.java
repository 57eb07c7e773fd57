package app.ui;

/** A Config5 site by its name and the address part its URLs are built from. */
final class PrefixRule extends Config5 {
    PrefixRule(String name, String value) {
        super(name, value);
    }
}
