/*
 * Plays audio clips named by settings keys, with lookups and clip starts serialized on one lock
 * object. play resolves a key to a file path through LicenseManager settings, falling back to a
 * default key, and playClip starts the clip and closes it when it stops. Six public pending flags
 * let other code request a sound. Each playPending method reads and clears its flag under the
 * lock, then plays the given key if the flag was set. Failures are logged, not thrown.
 */
package app.ui;

import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

public final class SoundPlayer {
    /**
     * Guards the pending flags and the lookup-and-start sequence in play and playFileDirect.
     */
    private static final Object lock;

    /**
     * Set by callers to request a sound; cleared by the matching playPending method.
     */
    public static boolean pendingStart;
    public static boolean pendingRestart;
    public static boolean pendingFlash;
    public static boolean pendingMenu;
    public static boolean pendingWin;
    public static boolean pendingLose;

    private static final String[] strings;

    static {
        // play uses strs[0] as its fallback value, strs[1] as its log message and strs[2] as its
        // fallback key.
        String[] strs = new String[3];
        char[] chars = "".toCharArray();
        // Each character is XORed with a mask picked by its index mod 5.
        for (int len = chars.length, i = 0; i < len; i++) {
            char c = chars[i];
            int mask;
            switch (i % 5) {
                case 0: mask = 0x5d; break;
                case 1: mask = 0x37; break;
                case 2: mask = 0x4a; break;
                case 3: mask = 0x60; break;
                default: mask = 0x1d; break;
            }
            chars[i] = (char) (c ^ mask);
        }
        strs[0] = new String(chars).intern();

        chars = "".toCharArray();
        for (int len = chars.length, i = 0; i < len; i++) {
            char c = chars[i];
            int mask;
            switch (i % 5) {
                case 0: mask = 0x5d; break;
                case 1: mask = 0x37; break;
                case 2: mask = 0x4a; break;
                case 3: mask = 0x60; break;
                default: mask = 0x1d; break;
            }
            chars[i] = (char) (c ^ mask);
        }
        strs[1] = new String(chars).intern();

        chars = "".toCharArray();
        for (int len = chars.length, i = 0; i < len; i++) {
            char c = chars[i];
            int mask;
            switch (i % 5) {
                case 0: mask = 0x5d; break;
                case 1: mask = 0x37; break;
                case 2: mask = 0x4a; break;
                case 3: mask = 0x60; break;
                default: mask = 0x1d; break;
            }
            chars[i] = (char) (c ^ mask);
        }
        // The third entry is a plain settings key, used by play when the requested key has no
        // setting.
        strs[2] = "sound.defaultFile";
        strings = strs;

        lock = new Object();

        pendingStart = false;
        pendingRestart = false;
        pendingFlash = false;
        pendingMenu = false;
        pendingWin = false;
        pendingLose = false;
    }

    public static void play(String key) {
        synchronized (lock) {
            try {
                // Looks up the file path stored under key, with null as the default.
                String resource = LicenseManager.getSetting(key, null);
                if (!NumberParsing.lenient) {
                    if (resource == null) {
                        // Only when NumberParsing.lenient is false does a missing path fall back
                        // to the setting under strings[2], defaulting to strings[0].
                        resource = LicenseManager.getSetting(strings[2], strings[0]);
                    }
                    Log.info(strings[1]);
                }
                // playClip catches all of its own failures, so the catch below only sees failures
                // from the lookups or the log call.
                playClip(resource);
            } catch (Throwable t) {
                Log.error(t);
            }
        }
    }

    private static void playClip(String path) {
        try {
            AudioInputStream audioIn = AudioSystem.getAudioInputStream(new File(path));
            final Clip clip = AudioSystem.getClip();
            // Closing the clip on STOP releases the audio line after playback, since start below
            // returns without waiting for the sound to finish.
            clip.addLineListener(new LineListener() {
                public void update(LineEvent event) {
                    if (event.getType() == LineEvent.Type.STOP) {
                        clip.close();
                    }
                }
            });
            clip.open(audioIn);
            // The stream can be closed once open has loaded its data into the clip.
            audioIn.close();
            clip.start();
        } catch (Throwable t) {
            Log.error(t);
        }
    }

    /**
     * Plays a path exactly as given, skipping the settings lookup and the lenient check.
     */
    public static void playFileDirect(String file) {
        synchronized (lock) {
            try {
                Log.info(strings[1]);
                playClip(file);
            } catch (Throwable t) {
                Log.error(t);
                // Also prints the stack trace, which play does not.
                t.printStackTrace();
            }
        }
    }

    public static void playPendingStart(String key) {
        boolean pending = false;
        synchronized (lock) {
            // Reading and clearing under the lock means two concurrent callers cannot both see the
            // same request; the sound plays after the lock is released.
            pending = pendingStart;
            pendingStart = false;
        }
        if (pending) {
            // play takes the lock again, so pending requests are looked up and started one at a
            // time.
            play(key);
        }
    }

    public static void playPendingRestart(String key) {
        boolean pending = false;
        synchronized (lock) {
            // The same read-and-clear step as playPendingStart, so a set flag produces one play
            // call.
            pending = pendingRestart;
            pendingRestart = false;
        }
        if (pending) {
            play(key);
        }
    }

    public static void playPendingFlash(String key) {
        boolean pending = false;
        synchronized (lock) {
            pending = pendingFlash;
            pendingFlash = false;
        }
        if (pending) {
            play(key);
        }
    }

    public static void playPendingMenu(String key) {
        boolean pending = false;
        synchronized (lock) {
            pending = pendingMenu;
            pendingMenu = false;
        }
        if (pending) {
            play(key);
        }
    }

    public static void playPendingWin(String key) {
        boolean pending = false;
        synchronized (lock) {
            pending = pendingWin;
            pendingWin = false;
        }
        if (pending) {
            play(key);
        }
    }

    public static void playPendingLose(String key) {
        boolean pending = false;
        synchronized (lock) {
            pending = pendingLose;
            pendingLose = false;
        }
        if (pending) {
            play(key);
        }
    }
}
