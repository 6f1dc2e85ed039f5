package unnamed;

import com.dravenia.primary.GameHelper;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.MediaException;

/**
 * One mine. It falls from above the screen; once it has passed the paddle and left the screen it
 * scores a point and starts again above the screen at a new x.
 */
public final class Hazards {

    private static Random random = new Random();

    private GameCanvas canvas;
    private Sprite sprite;
    private int x;
    private int y;
    private int size;
    private int speed;

    public Hazards(GameCanvas canvas) {
        this.canvas = canvas;
        size = canvas.screenWidth / 8;
        speed = Math.max(1, canvas.screenHeight / 100);
    }

    /**
     * Places mine i above the screen, a quarter screen higher than mine i - 1.
     */
    public final void reset(int i) {
        placeAbove();
        y -= i * canvas.screenHeight / 4;
    }

    private void placeAbove() {
        x = random.nextInt(canvas.screenWidth - size);
        y = -size;
    }

    public final void load() {
        sprite = new Sprite(GameHelper.loadScaledImage("/game/mine.png", size, size));
        sprite.setPosition(x, y);
    }

    public final void releaseSprites() {
        sprite = null;
    }

    public final void update() {
        y += speed;
        if (y > canvas.screenHeight) {
            canvas.scoreBoard.addScore(1);
            playSound(SoundManager.PING);
            placeAbove();
        }
        if (sprite != null) {
            sprite.setPosition(x, y);
        }
    }

    /**
     * A hit plays the blast, and the game over screen follows after the canvas's delay.
     */
    public final void checkCollision(Sprite paddleSprite) {
        if (sprite != null && paddleSprite != null && sprite.collidesWith(paddleSprite, false)) {
            playSound(SoundManager.BLAST);
            canvas.showBillboard();
        }
    }

    private void playSound(int id) {
        try {
            canvas.musicPlayer.playSound(id);
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    public final void render(Graphics g) {
        if (sprite != null) {
            sprite.paint(g);
        }
    }
}
