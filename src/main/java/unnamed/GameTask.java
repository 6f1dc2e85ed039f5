package unnamed;

import java.util.TimerTask;

/**
 * Drives the game: each tick of the game timer updates and repaints the GameCanvas.
 */
public final class GameTask extends TimerTask {

    private GameCanvas canvas;

    public GameTask(GameCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        canvas.update();
    }
}
