/*
 * Two downs then fire on the main menu pick exit, which must end the midlet: the end ad calls
 * notifyDestroyed.
 */
package unnamed;

import static org.junit.Assert.assertNotSame;

import com.dravenia.primary.Midlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitEndsTheMidletThroughTheEndAd() {
        Midlet midlet = Phone.start();
        midlet.canvas_Menu.keyReleased(-2);
        midlet.canvas_Menu.keyReleased(-2);
        midlet.canvas_Menu.keyReleased(-5);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
