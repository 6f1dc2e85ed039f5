/*
 * Stand-in for the ad service's id encoder: the stand-in viewer takes the id as it is.
 */
package unnamed;

public class Encoder {

    public static String encode(String id) {
        return id;
    }
}
