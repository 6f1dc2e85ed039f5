/*
 * Checks the banner during play, with a game whose paddle no mine can hit: up selects the banner
 * (state 3) and down returns to play (state 0), while fire or a bottom-right tap counts a click, a
 * centre tap leaves play running, and the banner is refreshed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.dravenia.primary.Midlet;

import org.junit.Test;

public class BannerTest {

    @Test
    public void upDownToggleTheBannerFireAndTapsRunAdActionAndItRefreshes() {
        Midlet midlet = Phone.start();
        final Phone.CountingAd ad = new Phone.CountingAd(midlet);
        // The counting ad replaces the midlet's banner, so clicks and refreshes can be counted.
        midlet.adSmall = ad;
        GameCanvas game = Phone.playUnhit(midlet);
        game.keyPressed(-1);
        assertEquals(3, GameCanvas.state);
        game.keyReleased(-5);
        assertEquals(1, ad.clicks);
        game.keyPressed(-2);
        assertEquals(0, GameCanvas.state);
        game.pointerReleased(game.screenWidth - 1, game.screenHeight - 1); // a tap on the banner
        assertEquals(2, ad.clicks);
        game.pointerReleased(game.screenWidth / 2, game.screenHeight / 2);
        assertEquals(0, GameCanvas.state);
        // The game asks for a new banner every 15 s of play.
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return ad.refreshes > 0;
            }
        });
    }
}
