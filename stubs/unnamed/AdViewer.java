/*
 * Stand-in for the ad service's full-screen ad viewer. There is no ad network here, so no ad is
 * shown: the viewer hands control straight back to the midlet, as it does after an ad.
 */
package unnamed;

import java.util.Hashtable;

import com.dravenia.primary.Midlet;

public class AdViewer {

    public AdViewer(Midlet midlet, Hashtable properties) {
        String showAt = (String) properties.get("showAt");
        if ("start".equals(showAt)) {
            // The first start builds the app; a start after pauseApp shows the saved screen.
            if (midlet.canvas_Processing == null) {
                midlet.constructorMainApp();
                midlet.startMainApp();
            } else {
                midlet.resumeMainApp();
            }
        } else if ("mid".equals(showAt)) {
            midlet.resumeMainApp();
        } else if ("end".equals(showAt)) {
            midlet.notifyDestroyed();
        }
    }
}
