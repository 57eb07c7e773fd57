package app.ui;

/** Runs a start-up module's registration; a refusal is logged and start-up goes on. */
final class Modules {
    static void start(Runnable registration) {
        try {
            registration.run();
        } catch (RuntimeException e) {
            Log.write(e);
        }
    }

    static void start(final String name) {
        start(new Runnable() {
            public void run() {
                ConfigRegistry.register(new ConfigSource(name));
            }
        });
    }
}
