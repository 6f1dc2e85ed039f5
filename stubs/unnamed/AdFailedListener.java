/*
 * Stand-in for the ad service's callback that tells the midlet no ad could be had.
 */
package unnamed;

public interface AdFailedListener {

    public void vservAdFailed(Object o);
}
