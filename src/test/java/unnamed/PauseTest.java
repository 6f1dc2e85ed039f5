/*
 * Checks the ways a running game pauses and resumes, by soft key, by a tap on the PAUSE strip or
 * the screen centre, and when another screen hides it. It then checks that after the phone pauses
 * and restarts the midlet, the game comes back, and that F2 leaves to the menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.dravenia.primary.Midlet;

import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class PauseTest {

    /**
     * Polls, since setCurrent takes effect later rather than inside the call.
     */
    private static void waitForCurrent(final Midlet midlet, final Object screen) {
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return Phone.current(midlet) == screen;
            }
        });
    }

    @Test
    public void softKeysTapsAndHidingPauseResumeAndLeave() throws Exception {
        Midlet midlet = Phone.start();
        GameCanvas game = Phone.playUnhit(midlet);
        game.keyReleased(-6);
        assertEquals(1, GameCanvas.state);
        game.keyReleased(-5);
        assertEquals(0, GameCanvas.state);
        game.pointerReleased(1, game.screenHeight - 1); // the PAUSE strip
        assertEquals(1, GameCanvas.state);
        game.pointerReleased(game.screenWidth / 2, game.screenHeight / 2);
        assertEquals(0, GameCanvas.state);

        // Hiding the game pauses it soon after, not at once, so the test waits.
        Display.getDisplay(midlet).setCurrent(midlet.canvas_Processing); // the game is hidden
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameCanvas.state == 1;
            }
        });
        Display.getDisplay(midlet).setCurrent(game);
        waitForCurrent(midlet, game);
        // The phone pauses the MIDlet, shows something else, then starts it again.
        MIDletAccess access = MIDletBridge.getMIDletAccess(midlet);
        access.pauseApp();
        Display.getDisplay(midlet).setCurrent(midlet.canvas_Processing);
        waitForCurrent(midlet, midlet.canvas_Processing);
        // On a restart the start ad resumes the saved screen instead of building the app again.
        access.startApp();
        waitForCurrent(midlet, game);

        game.keyReleased(-7);
        Phone.waitForMenu(midlet);
    }
}
