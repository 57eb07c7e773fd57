package app.ui;

/** A provider task whose login form gets its extra field from ServiceWrapper; its own content is lost. */
final class ServiceOwner extends BaseTask {
    ServiceOwner() {
        super("ServiceOwner");
        initResolver();
        setHandler(new ServiceWrapper(this));
    }
}
