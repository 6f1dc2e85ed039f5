/*
 * Runs a vertically scrolling game on a full-screen MIDP canvas. startGame loads the best score,
 * sounds and images, then starts a java.util.Timer that schedules a GameTask with this canvas
 * every frameDelay milliseconds. update advances the paddle, the four hazards, the scrolling
 * background and several tick counters, then repaints synchronously; paint draws that state and an
 * overlay for the current mode. The static state field (0 running, 1 paused, 2 game over, 3 ad) is
 * shared by the key, pointer and timer paths and decides what each input does. Exit and restart
 * stop the timer and drop the sprites, and startGame loads them again.
 */
package unnamed;

import com.dravenia.primary.GameHelper;
import com.dravenia.primary.Midlet;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

public final class GameCanvas extends Canvas {

    /*
     * SCREEN DATA
     */
    public int screenHeight; // screen height for canvas
    public int screenWidth;  // screen width for canvas
    /*
     * GAME DATA.
     */
    private int frameDelay = 20; // speed of complete game normal 20.
    /**
     * Top of the first of six stacked background tiles. update moves it down 3 pixels per tick and
     * wraps it back to minus two tile heights; with a tile height of 80 it runs -160, -157, … up
     * to -82, then returns to -160, so the tiles drawn always reach past the bottom of the screen.
     */
    private int scrollOffset = 0;
    /**
     * Counts running ticks until the small ad is refreshed: 15000 / frameDelay ticks, for example
     * 750 at 20 ms, which keeps the refresh near 15 seconds even after the game speeds up.
     */
    private int adTimer = 0;
    /**
     * Counted in paint, not update: the bonus overlay stays for 16 painted frames (0 to 15) before
     * it hides.
     */
    private int bonusFrames = 0;
    /**
     * Ticks waited after showBillboard before the game-over screen; update switches on the 51st
     * tick.
     */
    private int billboardFrames = 0;
    /*
     * MIDLET LINK
     */
    private Midlet midlet; // pointer to midlet class.
    /**
     * Null whenever the game loop is stopped; startTimer cancels any existing timer first, so this
     * code runs at most one timer at a time.
     */
    private Timer timer;
    /*
     * BASIC GAME OBJECTS
     */
    public ScoreKeeper scoreBoard;
    public SoundManager musicPlayer;
    private Image bonusImage;
    private Image background;
    private boolean showBonus = false;
    private boolean billboardPending = false;
    /*
     * STATE DATA
     */
    public static int state; // state = 0 active. ; state = 1 pause.
    // state = 2 gameover ; state = 3 ad

    public static int initialState = 0;
    private static int STATE_PAUSED = 1;
    private static int STATE_GAME_OVER = 2;
    private static int STATE_AD = 3;
    /*
     * GAME OBJECTS
     */
    private Paddle controller;
    /**
     * Four hazards, each reset with its own index in startGame and tested against the paddle
     * sprite every tick.
     */
    private Hazards[] mines = new Hazards[4];

    /**
     * Creates a new instance of GameCanvas Constructor receives a pointer to
     * midlet, so it can create a small reverse loop for call back.
     */
    public GameCanvas(Midlet midlet) {
        super();
        // Full-screen mode is set before getWidth and getHeight, so the stored sizes describe the
        // full-screen area.
        setFullScreenMode(true);

        screenWidth = getWidth();
        screenHeight = getHeight();
        this.midlet = midlet;
        scoreBoard = new ScoreKeeper(this);
        musicPlayer = new SoundManager(this);
        controller = new Paddle(this); // the player.

        // the gameobjects
        for (int i = 0; i < mines.length; ++i) {
            mines[i] = new Hazards(this);
        }


    }

    /*
     * This method is needed to start up the game from midlet so declare public.
     */
    public final void startGame() throws MediaException {
        int i;
        /* sets score keeper: it is used to keep track of score
         * and the saved best score
         */
        scoreBoard.score = 1;
        String bestscore;
        // An empty saved value means no best score yet. Non-numeric text makes parseInt throw, and
        // that exception leaves startGame.
        if ((bestscore = (GameHelper.loadValue("bestscore")).trim()) != null) {
            if ("".equals(bestscore)) {
                scoreBoard.bestScore = 0;
            } else {
                scoreBoard.bestScore = Integer.parseInt(bestscore);
            }
        } else {
            scoreBoard.bestScore = 0;
        }
        // this part loads all the sounds
        try {
            // Each player is prefetched so that its first play starts without a load delay, and a
            // loop count of -1 repeats the music without end. Any loading failure is caught and
            // ignored, which skips the remaining players but still starts the game.
            musicPlayer.backgroundPlayer = Manager.createPlayer(
                    musicPlayer.getClass().getResourceAsStream("/background_Music.mid"), "audio/mid");
            musicPlayer.backgroundPlayer.prefetch();
            musicPlayer.backgroundPlayer.setLoopCount(-1);
            musicPlayer.blastPlayer = Manager.createPlayer(
                    musicPlayer.getClass().getResourceAsStream("/blast_Music.wav"), "audio/wav");
            musicPlayer.blastPlayer.prefetch();
            musicPlayer.pingPlayer = Manager.createPlayer(
                    musicPlayer.getClass().getResourceAsStream("/ping_Music.amr"), "audio/amr");
            musicPlayer.pingPlayer.prefetch();
        } catch (IOException e) {
        } catch (Exception e) {
        }
        SoundManager.soundEnabled = true; // sound on

        //setup the game objects and load image sprites
        controller.layout();
        for (i = 0; i < mines.length; ++i) {
            mines[i].reset(i);
        }
        state = 0;
        //load the background
        this.loadImagesForBackGround();
        scrollOffset = -background.getHeight() * 2;
        //load display
        Display.getDisplay(midlet).setCurrent(midlet.canvas_Game);
        musicPlayer.playSound(SoundManager.MUSIC);
        showBonus = false;
        billboardPending = false;
        bonusFrames = 0;
        billboardFrames = 0;
        // The timer starts last, after every object it updates has been set up.
        startTimer();
    }

    /**
     * Stops ticks and hands control to the midlet with code 2, then frees the sprites. It does not
     * call startGame itself.
     */
    private void restart() {
        stopTimer();
        midlet.callToProcessing(2);
        resetGame();
    }

    /**
     * Main Graphics for screen.
     */
    protected final void paint(Graphics g) {
        int i;
        //clears the screen
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(0, 255, 255);
        // The screen is cleared to cyan underneath the background tiles.
        g.fillRect(0, 0, screenWidth, screenHeight);
        //draw background
        for (i = 0; i < 6; ++i) {
            g.drawImage(background,
                    screenWidth / 2,
                    scrollOffset + i * background.getHeight(),
                    Graphics.HCENTER | Graphics.TOP);
        }

        //renders the score board
        g.setFont(scoreBoard.font);
        g.setColor(0, 0, 0);
        // The black box is sized to the wider score line plus 5 pixels, and to two text lines plus
        // 11 pixels, so that it holds both the BEST and SCORE lines drawn at y = 5 and y = 5 +
        // font height.
        g.fillRoundRect(2, 2, scoreBoard.font.stringWidth("POINTS : " + scoreBoard.score) + 5,
                2 * scoreBoard.font.getHeight() + 11, 10, 10);
        g.setColor(255, 255, 255);
        g.drawString("BEST  : " + scoreBoard.bestScore, 5, 5, 0);
        g.drawString("SCORE : " + scoreBoard.score, 5, scoreBoard.font.getHeight() + 5, 0);
        //render paddle sprite
        controller.render(g);

        // enemies
        // paint the mines
        for (i = 0; i < mines.length; ++i) {
            mines[i].render(g);
        }

        // bonus come up
        if (showBonus) {
            GameHelper.drawLargeText("bonus 1", g, "bonus 1".length() * GameHelper.fontImage.getWidth() / 2,
                    screenHeight / 2, 1, 0);
            g.drawImage(bonusImage,
                    screenWidth / 2,
                    screenHeight / 2,
                    Graphics.BOTTOM | Graphics.HCENTER);

            // The display time is counted per paint; update calls serviceRepaints, so this
            // advances once per tick.
            if (bonusFrames < 15) {
                ++bonusFrames;
            } else {
                bonusFrames = 0;
                showBonus = false;
            }
        }

        // show ad
        if (state == STATE_AD) {
            midlet.paintAdBanner(g, screenWidth / 2,
                    screenHeight - Midlet.company_Banner.getHeight(), true, 1000 / this.frameDelay);
        } else {
            midlet.paintAdBanner(g, screenWidth / 2,
                    screenHeight - Midlet.company_Banner.getHeight(), false, 1000 / this.frameDelay);
        }

        // state screens
        if (state == 0) {
            //pause
            GameHelper.drawLargeText(".", g, 0, screenHeight, 0, 2);
        } else if (state == STATE_PAUSED) {

            Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);

            //Top Layer Rectangle
            g.setColor(255, 255, 255);
            // The white rectangle is 5 pixels larger on every side than the black one drawn over
            // it, which leaves a white border around a panel sized to the prompt width and three
            // line heights.
            g.fillRoundRect(screenWidth / 2 - (font.stringWidth("TAP/OK TO RESUME")) / 2 - 10,
                    screenHeight / 2 - (2 * font.getHeight()) - 5, (font.stringWidth("TAP/OK TO RESUME")) + 20, (font.getHeight()) * 3 + 10, 20, 20);
            //Bottom Layer Rectangle
            g.setColor(0, 0, 0);
            g.fillRoundRect(screenWidth / 2 - (font.stringWidth("TAP/OK TO RESUME")) / 2 - 5,
                    screenHeight / 2 - 2 * font.getHeight(), (font.stringWidth("TAP/OK TO RESUME")) + 10, (font.getHeight()) * 3, 20, 20);

            g.setColor(255, 255, 255);
            g.setFont(font);
            GameHelper.drawLargeText("paused", g, screenWidth / 2, screenHeight / 2 - 2 * font.getHeight(), 1, 0);

            g.drawString("TAP/OK TO RESUME", screenWidth / 2 - (font.stringWidth("TAP/OK TO RESUME")) / 2, screenHeight / 2, 0);

            //exit
            GameHelper.drawLargeText("&", g, screenWidth, screenHeight, 2, 2);
        } else if (state == STATE_GAME_OVER) {
            Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
            String text = "EXIT  ";

            //Top Layer Rectangle
            g.setColor(255, 255, 255);
            g.fillRoundRect(screenWidth / 2 - (font.stringWidth("TAP/OK TO RESTART")) / 2 - 10,
                    screenHeight / 2 - (2 * font.getHeight()) - 5, (font.stringWidth("TAP/OK TO RESTART")) + 20, (font.getHeight()) * 3 + 10, 20, 20);
            //Bottom Layer Rectangle
            g.setColor(0, 0, 0);
            g.fillRoundRect(screenWidth / 2 - (font.stringWidth("TAP/OK TO RESTART")) / 2 - 5,
                    screenHeight / 2 - 2 * font.getHeight(), (font.stringWidth("TAP/OK TO RESTART")) + 10, (font.getHeight()) * 3, 20, 20);

            g.setColor(255, 255, 255);
            g.setFont(font);

            GameHelper.drawLargeText("crashed", g, screenWidth / 2,
                    screenHeight / 2 - 2 * font.getHeight(),
                    1, 0);

            g.drawString("TAP/OK TO RESTART", screenWidth / 2 - (font.stringWidth("TAP/OK TO RESTART")) / 2, screenHeight / 2, 0);

            //Below Rectangle
            g.setColor(0, 0, 0);
            // The bottom-right box marks the area that pointerReleased treats as exit in the
            // paused and game-over states.
            g.fillRoundRect(screenWidth - (font.stringWidth(text)), screenHeight - (2 * font.getHeight()), (font.stringWidth(text)), (font.getHeight()) * 2, 10, 10);

            g.setColor(255, 255, 255);

            g.drawString(" " + text, screenWidth - (font.stringWidth(text)), screenHeight - (int) (1.5 * font.getHeight()), 0);
        }
    }

    /**
     * Called when a key is pressed. Handles paddle movement and the ad toggle.
     */
    protected final void keyPressed(int keyCode) {
        switch (keyCode) {
            // Movement starts on press and ends in keyReleased, which calls release for this key
            // and stop for the left key.
            case -4: {
                controller.moveRight();
                break;
            }
            case -3: {
                controller.moveLeft();
                break;
            }
            case -2:
            case -1: {
                // These keys switch between running and the ad state; from paused they also switch
                // to ad, and they do nothing on the game-over screen.
                if (state != STATE_GAME_OVER) {
                    toggleAd();
                }
                break;
            }
        }
    }

    protected final void keyReleased(int keyCode) {

        switch (keyCode) {
            case -7: {
                if (state == STATE_PAUSED) {
                    exitGame();
                }
                break;
            }
            case -6: {
                //pause
                if (state == 0) {
                    togglePause();
                }
                break;
            }
            // The three checks run in sequence, but each action leaves state at a value the later
            // checks do not match, so one key release triggers at most one action.
            case -5: {
                if (state == STATE_PAUSED) {
                    togglePause();
                }
                if (state == STATE_GAME_OVER) {
                    restart();
                }
                if (state == STATE_AD) {
                    midlet.AdAction();
                }

                break;
            }
            case -4: {
                controller.release();
                break;
            }
            case -3: {
                controller.stop();
                break;
            }
        }
    }

    /**
     * Handles a pointerPressed event.
     */
    protected final void pointerPressed(int x, int y) {
        Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
        // The condition holds when y is above the banner strip, or when x exactly equals the width
        // of "PAUSE ". So the paddle follows the pointer anywhere above the strip, and the strip
        // itself is kept for the pause and ad taps.
        if (state == 0) {
            if ((x >= font.stringWidth("PAUSE ")
                    || (y <= screenHeight - Midlet.company_Banner.getHeight()))
                    && (x <= font.stringWidth("PAUSE ")
                    || y <= screenHeight - Midlet.company_Banner.getHeight())) {
                controller.onPointerPressed(x);
            }
        }
    }
    /**
     * Handles a pointerReleased event
     */

    protected final void pointerReleased(int x, int y) {
        Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
                Font.SIZE_LARGE);
        if (state == 0) {
            // Inside the bottom strip, a release left of the "PAUSE " width pauses and one to its
            // right opens the ad. Any other release, including x exactly on that width, resets the
            // paddle.
            if (x < font.stringWidth("PAUSE ")
                    && y > screenHeight - Midlet.company_Banner.getHeight()) {
                togglePause();
            } else if (x > font.stringWidth("PAUSE ") && y > screenHeight
                    - Midlet.company_Banner.getHeight()) {
                toggleAd();
                midlet.AdAction();
            } else {
                controller.reset();
            }
        } else if (state == STATE_PAUSED) {
            // While paused, only the bottom-right corner exits; a tap anywhere else resumes.
            if (x > screenWidth - font.stringWidth("EXIT ")
                    && y > screenHeight - Midlet.company_Banner.getHeight()) {
                exitGame();
            } else {
                togglePause();
            }
        } else if (state == STATE_AD) {
            toggleAd();
        } else if (state == STATE_GAME_OVER) {
            if (x > screenWidth - font.stringWidth("EXIT ")
                    && y > screenHeight - Midlet.company_Banner.getHeight()) {
                exitGame();
            } else {
                restart();
            }
        }
    }

    protected final void pointerDragged(int x, int y) {
        Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
                Font.SIZE_LARGE);
        if (state == 0) {
            if ((x >= font.stringWidth("PAUSE ")
                    || (y <= screenHeight - Midlet.company_Banner.getHeight()))
                    && (x <= font.stringWidth("PAUSE ")
                    || y <= screenHeight - Midlet.company_Banner.getHeight())) {
                controller.onPointerDragged(x);
            }
        }
    }
    /**
     * Pauses the game when the canvas is hidden from the screen.
     */

    protected final void hideNotify() {
        super.hideNotify();
        // The ad state is paused here as well, which also stops every player. showNotify does not
        // resume, so the player resumes by tapping.
        if (state != STATE_PAUSED && state != STATE_GAME_OVER) {
            togglePause();
        }
    }

    protected final void showNotify() {
        super.showNotify();
    }

    public final void showBillboard() {
        // The flag alone freezes play, because update skips the running block while it is set, and
        // it starts the 50-tick countdown to game over.
        billboardPending = true;
    }

    /**
     * This changes only the mode; unlike togglePause it neither starts nor stops any sound.
     */
    private static void toggleAd() {
        if (state == STATE_AD) {
            state = 0;
        } else {
            state = STATE_AD;
        }
    }

    private void togglePause() {
        // Resuming restarts the background music, and pausing stops every player.
        if (state == STATE_PAUSED) {
            state = 0;
            try {
                // The mode has already changed before the player call, so a MediaException only
                // prints and the game still resumes or pauses.
                musicPlayer.playSound(SoundManager.MUSIC);
            } catch (MediaException e) {
                e.printStackTrace();
            }
        } else {
            state = STATE_PAUSED;
            try {
                musicPlayer.stopAll();
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Main Updates for Canvas
     */
    public final void update() {

        int i;

        // game run
        if (state == 0 && !billboardPending) {
            // show ad banner
            if (adTimer < 15000 / frameDelay) {
                ++adTimer;
            } else {
                midlet.adSmall.refresh();
                adTimer = 0;
            }

            // bonus score, speeds up the game
            if (scoreBoard.score % 5 == 0) {
                scoreBoard.addScore(1);
                showBonus = true;
                if (frameDelay > 10) {
                    frameDelay -= 2;
                    startTimer();
                }
            }

            // controller update;
            controller.update();

            // enemy update
            for (i = 0; i < mines.length; ++i) {
                mines[i].update();
                // Collision is tested right after each hazard moves, against the paddle sprite
                // from this same tick.
                mines[i].checkCollision(controller.sprite);
            }

            // scroll background
            if (scrollOffset <= -background.getHeight() - 3) {
                scrollOffset += 3;
            } else {
                scrollOffset = -2 * background.getHeight();
            }
        }

        // delay before the game over screen
        if (billboardPending) {
            // After 50 frozen ticks the game-over screen appears, the midlet shows its billboard,
            // all sound stops and the flag clears.
            if (billboardFrames < 50) {
                ++billboardFrames;
            } else {
                billboardFrames = 0;
                state = STATE_GAME_OVER;
                midlet.InAppBillboard();
                try {
                    musicPlayer.stopAll();
                } catch (MediaException e) {
                    e.printStackTrace();
                }
                billboardPending = false;
            }
        }


        // The timer is started again whenever an update of the running game finds it null. Exit
        // and restart stop it from another state, so a tick still running then starts none.
        if (timer == null && state == 0) {
            startTimer();
        }
        this.repaint();
        // serviceRepaints blocks until paint finishes, so drawing, and paint's bonus counter, keep
        // pace with the ticks.
        this.serviceRepaints();
    }

    /**
     * The existing timer is cancelled first, so the inner check always holds. The first tick comes
     * after 50 ms and the later ones every frameDelay ms, measured from the previous run as
     * java.util.Timer's schedule does.
     */
    private void startTimer() {
        stopTimer();
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new GameTask(this), 50, frameDelay);
        }
    }

    /**
     * cancel discards the ticks still scheduled but lets a tick that is already running finish;
     * clearing the field then lets update or startTimer create a new timer.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Same teardown as restart, but the midlet receives code 1 instead of 2.
     */
    private void exitGame() {
        stopTimer();
        midlet.callToProcessing(1);
        resetGame();
    }

    /**
     * Dropping the image references lets them be collected; paint cannot draw the background again
     * until loadImagesForBackGround runs.
     */
    private void resetGame() {
        controller.sprite = null;
        background = null;

        for (int i = 0; i < mines.length; ++i) {
            mines[i].releaseSprites();
        }
    }

    private void loadImagesForBackGround() {
        try {
            // The background is scaled to the full width and a quarter of the height, and the
            // bonus image to a square one third of the width. Any exception is swallowed, so
            // images that failed to load stay unset.
            background = GameHelper.loadScaledImage("/game/bg" + Constants.FIRST_FRAME + ".png",
                    screenWidth, screenHeight / 4);
            bonusImage = GameHelper.loadScaledImage("/game/bonus.png",
                    screenWidth / 3, screenWidth / 3);
            controller.loadSprite();

            for (int i = 0; i < mines.length; ++i) {
                mines[i].load();
            }
        } catch (Exception e) {
        }
    }
}
