package app.ui;

/** Obfuscator switch read by CloseDialogAction3: never set. */
final class DialogState {
    public static boolean altFlow;

    private DialogState() {
    }
}
