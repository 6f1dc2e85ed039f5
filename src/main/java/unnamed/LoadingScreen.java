package unnamed;

import com.dravenia.primary.GameHelper;
import com.dravenia.primary.Midlet;
import com.dravenia.primary.ParticleSystem;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The loading screen shown between the other screens. It loads the fonts the first time, plays a
 * short particle animation under the word "loading", then hands on to the menu (status 1) or the
 * game (status 2).
 */
public final class LoadingScreen extends Canvas {

    private static final int FRAME_DELAY = 50;

    /**
     * The animation runs this many ticks, 1.5 s at 50 ms, before the next screen starts.
     */
    private static final int FRAMES = 30;

    private int width;
    private int height;
    private int status;
    private int frames;
    private Midlet midlet;
    private Timer timer;
    private ParticleSystem particles = new ParticleSystem();

    public LoadingScreen(Midlet midlet) {
        setFullScreenMode(true);
        width = getWidth();
        height = getHeight();
        this.midlet = midlet;
    }

    /**
     * Shows the screen and starts its timer; the next screen is started from the timer, so this
     * returns before it.
     */
    public final void start(int status) {
        this.status = status;
        if (GameHelper.largeFont == null) {
            GameHelper.loadFonts(0);
        }
        particles.init(width);
        frames = 0;
        Display.getDisplay(midlet).setCurrent(this);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                update();
            }
        }, FRAME_DELAY, FRAME_DELAY);
    }

    private void update() {
        particles.update(0);
        if (++frames < FRAMES) {
            repaint();
            return;
        }
        timer.cancel();
        timer = null;
        if (status == 1) {
            midlet.callToMenu();
        } else if (status == 2) {
            midlet.callToGame();
        }
    }

    protected final void paint(Graphics g) {
        g.setColor(0, 255, 255);
        g.fillRect(0, 0, width, height);
        GameHelper.drawLargeText("loading", g, width / 2, height / 2, 1, 2);
        particles.paint(g, 0, height / 2);
    }
}
