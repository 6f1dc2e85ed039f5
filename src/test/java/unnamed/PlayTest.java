package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravenia.primary.Midlet;

import org.junit.Test;

public class PlayTest {

    @Test
    public void paddleSteersAndPassedMinesScoreWithABonus() throws InterruptedException {
        Midlet midlet = Phone.start();
        Phone.play(midlet);
        final GameCanvas game = midlet.canvas_Game;
        final Paddle paddle = (Paddle) Phone.field(game, "controller");
        final int start = paddle.sprite.getX();
        game.keyPressed(-4);
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return paddle.sprite.getX() > start;
            }
        });
        game.keyReleased(-4);
        int stopped = paddle.sprite.getX();
        Thread.sleep(100);
        assertEquals(stopped, paddle.sprite.getX());
        game.keyPressed(-3); // held left: the paddle stops at the screen's edge
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return paddle.sprite.getX() == 0;
            }
        });
        Thread.sleep(100);
        assertEquals(0, paddle.sprite.getX());
        game.keyReleased(-3);
        game.pointerPressed(game.screenWidth - 1, game.screenHeight / 2); // the finger pulls it right
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return paddle.sprite.getX() > start;
            }
        });
        game.pointerReleased(game.screenWidth - 1, game.screenHeight / 2);
        stopped = paddle.sprite.getX();
        Thread.sleep(100);
        assertEquals(stopped, paddle.sprite.getX());

        paddle.sprite = null; // with no paddle to hit, every mine passes
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return game.scoreBoard.score >= 7;
            }
        });
        // Score 5 gave the bonus point and the first step of speed.
        assertEquals(18, ((Integer) Phone.field(game, "frameDelay")).intValue());
        assertTrue(game.scoreBoard.score < 10);
        // The bonus hides after its frames, which only counts when the paint gets through.
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return !((Boolean) Phone.field(game, "showBonus")).booleanValue();
            }
        });
    }
}
