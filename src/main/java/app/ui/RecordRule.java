package app.ui;

/** A provider task whose login form gets its authorization field from RequestAuthorizer; its own content is lost. */
final class RecordRule extends BaseTask {
    RecordRule() {
        super("RecordRule");
        initResolver();
        setHandler(new RequestAuthorizer(this));
    }
}
