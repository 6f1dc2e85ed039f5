package unnamed;

import com.dravenia.primary.GameHelper;
import com.dravenia.primary.Midlet;
import com.dravenia.primary.ParticleSystem;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The player's paddle at the bottom of the screen, steered by the left and right keys or by a
 * finger, with a particle trail behind it.
 */
public final class Paddle {

    public Sprite sprite;

    private GameCanvas canvas;
    private ParticleSystem trail = new ParticleSystem();
    private int x;
    private int y;
    private int width;
    private int height;
    private int speed;
    private int step;
    // The finger's x while the screen is touched, else -1.
    private int pointerX = -1;

    public Paddle(GameCanvas canvas) {
        this.canvas = canvas;
        width = canvas.screenWidth / 4;
        height = canvas.screenHeight / 20;
        step = canvas.screenWidth / 40;
    }

    /**
     * Centres the paddle at the bottom, one paddle height above the banner strip.
     */
    public final void layout() {
        x = (canvas.screenWidth - width) / 2;
        y = canvas.screenHeight - Midlet.company_Banner.getHeight() - 2 * height;
        speed = 0;
        pointerX = -1;
        trail.init(width);
    }

    public final void loadSprite() {
        sprite = new Sprite(GameHelper.loadScaledImage("/game/paddle.png", width, height));
        sprite.setPosition(x, y);
    }

    public final void moveLeft() {
        speed = -step;
    }

    public final void moveRight() {
        speed = step;
    }

    /**
     * The right key is released: a move to the right stops.
     */
    public final void release() {
        if (speed > 0) {
            speed = 0;
        }
    }

    /**
     * The left key is released: a move to the left stops.
     */
    public final void stop() {
        if (speed < 0) {
            speed = 0;
        }
    }

    public final void onPointerPressed(int px) {
        pointerX = px;
    }

    public final void onPointerDragged(int px) {
        pointerX = px;
    }

    /**
     * The finger is lifted: the paddle stops where it is.
     */
    public final void reset() {
        pointerX = -1;
        speed = 0;
    }

    /**
     * Moves by the key speed, or toward the finger, and stays within the screen.
     */
    public final void update() {
        if (pointerX >= 0) {
            int distance = pointerX - (x + width / 2);
            speed = Math.max(-step, Math.min(step, distance));
        }
        x = Math.max(0, Math.min(canvas.screenWidth - width, x + speed));
        if (sprite != null) {
            sprite.setPosition(x, y);
        }
        trail.update(speed);
    }

    public final void render(Graphics g) {
        trail.paint(g, x, y + height);
        if (sprite != null) {
            sprite.paint(g);
        }
    }
}
