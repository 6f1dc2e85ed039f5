package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dravenia.primary.GameHelper;
import com.dravenia.primary.Midlet;

import org.junit.Test;

public class MenuTest {

    @Test
    public void mainMenuWrapsThroughTheBannerSlot() {
        Midlet midlet = Phone.start();
        Phone.CountingAd ad = new Phone.CountingAd(midlet);
        midlet.adSmall = ad;
        Scene menu = midlet.canvas_Menu;
        menu.keyReleased(-1); // up from "start" wraps to the banner slot
        menu.keyReleased(-5);
        assertEquals(1, ad.clicks);
        menu.keyReleased(-2); // "more": the mid ad, then the menu again
        menu.keyReleased(-5);
        assertSame(menu, Phone.current(midlet));
        assertEquals(1, GameHelper.screenState);
        menu.pointerReleased(1, menu.getHeight() - 1); // a tap on the banner
        assertEquals(2, ad.clicks);
        for (int i = 0; i < 4; i++) {
            menu.keyReleased(-2); // down wraps from the banner slot to "start"
        }
        Phone.play(midlet); // "start", then "city"
        assertEquals(0, Constants.FIRST_FRAME);
    }
}
