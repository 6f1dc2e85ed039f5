package unnamed;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Holds the game's players. GameCanvas.startGame creates them and leaves one unset when the
 * device cannot play it, so only the players there are play and stop.
 */
public final class SoundManager {

    public static final int MUSIC = 1;

    public static final int BLAST = 2;

    public static final int PING = 3;

    public static boolean soundEnabled;

    public Player backgroundPlayer;

    public Player blastPlayer;

    public Player pingPlayer;

    public SoundManager(GameCanvas canvas) {
    }

    public final void playSound(int id) throws MediaException {
        Player player = id == MUSIC ? backgroundPlayer : id == BLAST ? blastPlayer : pingPlayer;
        if (soundEnabled && player != null) {
            player.start();
        }
    }

    public final void stopAll() throws MediaException {
        Player[] players = {backgroundPlayer, blastPlayer, pingPlayer};
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null) {
                players[i].stop();
            }
        }
    }
}
