package unnamed;

import java.util.TimerTask;

/**
 * Drives the menu: each tick of the menu timer updates and repaints the Scene.
 */
public final class UpdateTask extends TimerTask {

    private Scene scene;

    public UpdateTask(Scene scene) {
        this.scene = scene;
    }

    public final void run() {
        scene.update();
    }
}
