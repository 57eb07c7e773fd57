/*
 * Base task that sets a four-hour update interval and always creates the shared EmptyValue
 * instance, which subclasses cannot override.
 */
package app.ui;

public abstract class TimedSetting extends BaseTask {
    protected TimedSetting( final String location) {
        super( location);

        setUpdateInterval(TimeUtils.hoursToMillis(4L));
    }

    @Override
    protected final Object createValue() {
        return EmptyValue.INSTANCE;
    }
}
