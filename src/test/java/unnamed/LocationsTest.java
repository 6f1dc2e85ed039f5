package unnamed;

import static org.junit.Assert.assertEquals;

import com.dravenia.primary.GameHelper;
import com.dravenia.primary.Midlet;

import org.junit.Test;

public class LocationsTest {

    @Test
    public void locationsUnlockByBestScoreAndBackReturns() {
        Midlet midlet = Phone.start();
        Scene menu = midlet.canvas_Menu;
        menu.keyReleased(-5); // start
        menu.keyReleased(-2);
        menu.keyReleased(-5); // jungle is locked below 500
        assertEquals(1, GameHelper.screenState);
        menu.keyReleased(-1);
        menu.keyReleased(-1); // up from "city" wraps to the banner slot
        menu.keyReleased(-1);
        menu.keyReleased(-5); // back
        menu.keyReleased(-5); // start again: the locations open on "city"
        midlet.canvas_Game.scoreBoard.bestScore = 500;
        menu.keyReleased(-2);
        menu.keyReleased(-2);
        menu.keyReleased(-5); // village needs 1000
        assertEquals(1, GameHelper.screenState);
        menu.keyReleased(-1);
        menu.keyReleased(-5); // jungle
        Phone.waitForGame(midlet);
        assertEquals(Constants.TWO, Constants.FIRST_FRAME);
    }
}
