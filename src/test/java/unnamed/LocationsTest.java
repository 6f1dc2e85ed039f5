package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravenia.primary.GameHelper;
import com.dravenia.primary.Midlet;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class LocationsTest {

    /**
     * Paints the locations on the phone's event thread, after their slide-in, and tells whether
     * the highlighted row's text reaches 70 px left of its centre: a name such as ">jungle<" (8
     * glyphs of 20 px) does, a price such as ",500," or ",1000," does not.
     */
    private static boolean showsName(Midlet midlet, final Scene menu, final int row) {
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return ((Integer) Phone.field(menu, "locationMenuPix")).intValue() >= menu.getWidth() / 2;
            }
        });
        final Image screen = Image.createImage(menu.getWidth(), menu.getHeight());
        final int[] pixel = {-1};
        Display.getDisplay(midlet).callSerially(new Runnable() {
            public void run() {
                menu.paint(screen.getGraphics());
                int x = ((Integer) Phone.field(menu, "locationMenuPix")).intValue() - 70;
                int y = ((Integer) Phone.field(menu, "position")).intValue()
                    + row * (20 + GameHelper.largeFont.getHeight()) + 10;
                screen.getRGB(pixel, 0, 1, x, y, 1, 1);
            }
        });
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return pixel[0] != -1;
            }
        });
        return (pixel[0] & 0xFFFFFF) == 0x282828; // the font sheet's colour
    }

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
        midlet.canvas_Game.scoreBoard.bestScore = 700;
        menu.keyReleased(-2);
        assertTrue(showsName(midlet, menu, 1)); // jungle is open: its name, not its price
        menu.keyReleased(-2);
        assertFalse(showsName(midlet, menu, 2)); // village is locked: its price
        midlet.canvas_Game.scoreBoard.bestScore = 500;
        menu.keyReleased(-5); // village needs 1000
        assertEquals(1, GameHelper.screenState);
        menu.keyReleased(-1);
        menu.keyReleased(-5); // jungle
        Phone.waitForGame(midlet);
        assertEquals(Constants.JUNGLE, Constants.FIRST_FRAME);
    }
}
