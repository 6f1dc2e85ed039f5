package unnamed;

/**
 * Location numbers. FIRST_FRAME is the location whose background /game/bg<N>.png is loaded; the
 * location menu sets it, and the game starts in the city (0).
 */
public final class Constants {

    public static int FIRST_FRAME = 0;

    public static final int VILLAGE = 1;

    public static final int JUNGLE = 2;

    public static final int DESERT = 3;

    public static final int WATER = 4;
}
