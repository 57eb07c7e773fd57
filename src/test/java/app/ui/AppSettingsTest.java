package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * AppSettings as the program uses it. Each start() is a fresh copy of the class (its own
 * statics), as at a new start of the program, with the home folder in a temp folder.
 */
public class AppSettingsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String home;

    @Before
    public void setHome() throws Exception {
        // on macOS AppSettings uses /Users/<user.name>/Library/..., not user.home
        Assume.assumeFalse(PlatformCheck.applies());
        home = System.getProperty("user.home");
        System.setProperty("user.home", tmp.newFolder("home").getPath());
    }

    @After
    public void restoreHome() {
        if (home != null) {
            System.setProperty("user.home", home);
        }
    }

    private Class<?> start() throws Exception {
        URL classes = AppSettings.class.getProtectionDomain().getCodeSource().getLocation();
        ClassLoader loader = new URLClassLoader(new URL[] {classes}, AppSettings.class.getClassLoader().getParent());
        Class<?> c = Class.forName("app.ui.AppSettings", true, loader);
        String base = (String) c.getField("baseDir").get(null);
        assertTrue(base, base.startsWith(System.getProperty("user.home")));
        return c;
    }

    private static Object call(Class<?> c, String name, Object... args) throws Throwable {
        for (Method m : c.getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                try {
                    return m.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    public void valuesWrittenAreReadBackAfterARestart() throws Throwable {
        Class<?> first = start();
        call(first, "load");
        call(first, "setProperty", "sound", "on");
        call(first, "save");

        Class<?> second = start();
        call(second, "load");
        assertEquals("on", call(second, "getProperty", "sound", null));
    }

    // acquireLockIn answers false when it got the lock, true when the folder is taken
    @Test
    public void aSecondLockOnTheSameFolderIsRefusedWhileTheFirstHoldsIt() throws Throwable {
        String dir = tmp.newFolder("data").getPath();
        Class<?> first = start();
        Class<?> second = start();
        assertEquals(false, call(first, "acquireLockIn", dir));
        assertEquals(true, call(second, "acquireLockIn", dir));
    }

    // a data folder that is gone takes no lock and stops no start: acquireLock answers false
    @Test
    public void aDataFolderThatIsGoneTakesNoLock() throws Throwable {
        Class<?> c = start();
        call(c, "setProperty", c.getField("appName").get(null), tmp.getRoot() + "/gone");
        assertEquals(false, call(c, "acquireLock"));
    }

    // releaseLock closed a new channel on the registered data folder's lock file instead of
    // the locked one: with no data folder registered yet it threw a NullPointerException
    @Test
    public void aReleasedLockCanBeTakenAgain() throws Throwable {
        String dir = tmp.newFolder("data").getPath();
        Class<?> first = start();
        Class<?> second = start();
        assertEquals(false, call(first, "acquireLockIn", dir));
        call(first, "releaseLock");
        assertEquals(false, call(second, "acquireLockIn", dir));
    }
}
