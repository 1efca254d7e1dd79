package Sapper;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the real MIDlet headless, once in each test JVM (the build forks one JVM a test class). */
abstract class MidletHarness {
    /**
     * Shared by every test in the class, since the MIDlet starts only once.
     */
    static Sapper_2 midlet;

    @BeforeClass
    public static void startMidlet() throws InterruptedException {
        // Headless emulator with in-memory record stores and a 128x128 screen.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory",
                "--resizableDevice", "128", "128", "Sapper.Sapper_2"});
        midlet = (Sapper_2) MIDletBridge.getCurrentMIDlet();
        await(SplashScreen.class);
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Waits for a screen of the given class, as setCurrent shows it later. */
    static Displayable await(Class screen) throws InterruptedException {
        // Polls for up to 100 x 20 ms = 2 seconds.
        for (int i = 0; i < 100 && !screen.isInstance(current()); ++i) {
            Thread.sleep(20);
        }
        assertTrue("shown: " + current(), screen.isInstance(current()));
        return current();
    }

    /** Presses the keys on the screen from the display's event thread, as the host does. */
    static void press(final Displayable screen, final int... keys) throws InterruptedException {
        // An array, because the lambda can capture only effectively final locals.
        final Throwable[] thrown = new Throwable[1];
        final CountDownLatch done = new CountDownLatch(1);
        // Runs on the event thread, where key events normally arrive. The latch lets the test wait
        // for it.
        Display.getDisplay(midlet).callSerially(() -> {
            try {
                for (int key : keys) {
                    if (screen instanceof Game) {
                        ((Game) screen).keyPressed(key);
                    } else {
                        ((MenuScreen) screen).keyPressed(key);
                    }
                }
            } catch (Throwable t) {
                thrown[0] = t;
            } finally {
                done.countDown();
            }
        });
        // Fails the test if the keys are not handled within 5 seconds.
        assertTrue("keys handled", done.await(5, TimeUnit.SECONDS));
        if (thrown[0] != null) {
            // Rethrows here so that an error on the event thread fails the test.
            throw new AssertionError(thrown[0]);
        }
    }

    /** Brings the main menu back from the screen shown, with its first item selected. */
    static MainMenu mainMenu() throws InterruptedException {
        Displayable shown = current();
        if (shown instanceof SplashScreen) {
            ((SplashScreen) shown).keyPressed(53);
        } else if (!(shown instanceof MainMenu)) {
            midlet.navigate(shown, shown instanceof DifficultyMenu ? 3 : 0);
        }
        MainMenu menu = (MainMenu) await(MainMenu.class);
        // Three Ups select the first item from any selection.
        press(menu, -1, -1, -1);
        return menu;
    }

    /** As a restart of the program does: HighScores forgets what it read and reads the store again. */
    static void restartHighScores() throws Exception {
        // loaded and scores are private statics, so reflection resets them. Closing first makes
        // the next access reopen the store.
        HighScores.closeStore();
        Field loaded = HighScores.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        loaded.setBoolean(null, false);
        Field scores = HighScores.class.getDeclaredField("scores");
        scores.setAccessible(true);
        scores.set(null, new int[3]);
    }
}
