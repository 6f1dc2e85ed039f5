package unnamed;

import com.dravenia.primary.GameHelper;

import javax.microedition.lcdui.Font;

/**
 * The score board: the score of this game and the best score, which is saved in the record store
 * whenever the score passes it.
 */
public final class ScoreKeeper {

    public int score;

    public int bestScore;

    public Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);

    public ScoreKeeper(GameCanvas canvas) {
    }

    public final void addScore(int points) {
        score += points;
        if (score > bestScore) {
            bestScore = score;
            GameHelper.saveValue("bestscore", "" + bestScore);
        }
    }
}
