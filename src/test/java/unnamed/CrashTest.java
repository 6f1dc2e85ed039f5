package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.dravenia.primary.GameHelper;
import com.dravenia.primary.Midlet;

import org.junit.Test;

public class CrashTest {

    private static void waitForCrash() {
        // The paddle stays in the middle, so a falling mine soon hits it.
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameCanvas.state == 2;
            }
        });
    }

    @Test
    public void aHitShowsCrashedThenFireRestartsAndExitLeaves() {
        Midlet midlet = Phone.start();
        Phone.play(midlet);
        GameCanvas game = midlet.canvas_Game;
        waitForCrash();
        assertSame(game, Phone.current(midlet)); // the mid ad hands back to the crashed screen
        game.keyReleased(-5);
        assertEquals(0, GameHelper.screenState); // the restart goes through the loading screen
        game.update(); // as a tick that was running when the restart stopped the timer
        assertNull(Phone.field(game, "timer")); // it starts no new one
        Phone.waitForGame(midlet);
        assertEquals(0, GameCanvas.state);
        waitForCrash();
        game.pointerReleased(game.screenWidth - 1, game.screenHeight - 1); // EXIT
        Phone.waitForMenu(midlet);
    }
}
