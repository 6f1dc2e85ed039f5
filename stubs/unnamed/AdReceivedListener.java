/*
 * Stand-in for the ad service's callback: there is no ad network here, so no ad is ever received.
 */
package unnamed;

public interface AdReceivedListener {

    public void vservAdReceived(Object o);
}
