package app.ui;

/** The base of the tasks that collect the links of a page. */
public abstract class CSProducerTask2 extends BaseTask {
    protected CSProducerTask2(String name) {
        super(name);
    }
}
