package unnamed;

import static org.junit.Assert.assertTrue;

import com.dravenia.primary.GameHelper;
import com.dravenia.primary.Midlet;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real Midlet in the headless emulator, as the phone does, and waits on what it shows.
 * Each test class runs in its own JVM (see the pom), so each starts one fresh phone.
 */
final class Phone {

    interface Condition {
        boolean holds();
    }

    /** Counts the banner's refreshes and AdAction's clicks: an image ad handles its own click. */
    static final class CountingAd extends SmallAd {
        int clicks;
        int refreshes;

        CountingAd(Midlet midlet) {
            super(midlet);
            imageAd = true;
        }

        public void refresh() {
            refreshes++;
        }

        public void onClick() {
            clicks++;
        }
    }

    static Midlet start() {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
            "com.dravenia.primary.Midlet"});
        Midlet midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
        waitForMenu(midlet);
        return midlet;
    }

    static void waitForMenu(final Midlet midlet) {
        waitFor(new Condition() {
            public boolean holds() {
                return GameHelper.screenState == 1 && current(midlet) == midlet.canvas_Menu;
            }
        });
    }

    /** From the main menu: "start", then "city"; returns when the game runs. */
    static void play(Midlet midlet) {
        midlet.canvas_Menu.keyReleased(-5);
        midlet.canvas_Menu.keyReleased(-5);
        waitForGame(midlet);
    }

    /** Plays with the paddle's sprite dropped, as resetGame does, so no mine can hit it. */
    static GameCanvas playUnhit(Midlet midlet) {
        play(midlet);
        ((Paddle) field(midlet.canvas_Game, "controller")).sprite = null;
        return midlet.canvas_Game;
    }

    static void waitForGame(final Midlet midlet) {
        waitFor(new Condition() {
            public boolean holds() {
                return GameHelper.screenState == 2 && current(midlet) == midlet.canvas_Game;
            }
        });
    }

    static Displayable current(Midlet midlet) {
        return Display.getDisplay(midlet).getCurrent();
    }

    static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.holds()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Reads a private field of the program's objects. */
    static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
