/*
 * Stand-in for the ad service's app registration. Without the network there is nothing to send.
 */
package unnamed;

import java.util.Hashtable;

import com.dravenia.primary.Midlet;

public class AppRequest {

    public AppRequest(Midlet midlet, Hashtable properties) {
    }
}
