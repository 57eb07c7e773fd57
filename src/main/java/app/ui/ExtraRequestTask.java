package app.ui;

/** The RequestTask registered last by RequestTask.registerAll; its login state is set in prepare(). */
final class ExtraRequestTask extends RequestTask {
    ExtraRequestTask() {
        super("ExtraRequestTask", "", true);
    }
}
