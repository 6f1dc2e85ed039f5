/*
 * Stand-in for the ad service's banner ad. There is no ad network here, so every request is
 * answered with "no ad" and the midlet draws its own company banner.
 */
package unnamed;

public class SmallAd {

    public boolean imageAd = false;

    private AdFailedListener listener;

    public SmallAd(AdFailedListener listener) {
        this.listener = listener;
    }

    public void load() {
        listener.vservAdFailed(this);
    }

    public void refresh() {
        listener.vservAdFailed(this);
    }

    public String getType() {
        return "none";
    }

    public Object getImage() {
        return null;
    }

    public void onClick() {
    }
}
