package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dravenia.primary.GameHelper;
import com.dravenia.primary.Midlet;

import org.junit.Test;

public class LaunchTest {

    @Test
    public void startAppGoesThroughLoadingToTheMainMenu() {
        Midlet midlet = Phone.start();
        assertEquals(1, GameHelper.screenState);
        assertNotNull(GameHelper.largeFont);
        // No ad is served, so the banner falls back to the company banner, an eighth of the screen.
        assertNull(Midlet.existing_Banner);
        assertEquals(midlet.canvas_Menu.getHeight() / 8, Midlet.company_Banner.getHeight());
    }
}
