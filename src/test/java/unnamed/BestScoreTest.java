/*
 * Checks that the best score is saved as one record as it rises, and that the next game loads the
 * saved value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.dravenia.primary.GameHelper;
import com.dravenia.primary.Midlet;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class BestScoreTest {

    /**
     * Returns the store's records in id order; ids start at 1, so record i + 1 lands at index i.
     */
    private static String[] records() throws Exception {
        RecordStore store = RecordStore.openRecordStore("highscore", false);
        String[] records = new String[store.getNumRecords()];
        for (int i = 0; i < records.length; i++) {
            records[i] = new String(store.getRecord(i + 1));
        }
        store.closeRecordStore();
        return records;
    }

    @Test
    public void bestScoreIsSavedAndCarriedToTheNextGame() throws Exception {
        Midlet midlet = Phone.start();
        // The emulator's record store is kept in memory, so a fresh phone reads a best score of
        // "0".
        assertEquals("0", GameHelper.loadValue("bestscore"));
        final GameCanvas game = Phone.playUnhit(midlet);
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return game.scoreBoard.score >= 3;
            }
        });
        // Pausing halts the mines, so score and best stay equal while they are compared.
        game.keyReleased(-6);
        int best = game.scoreBoard.bestScore;
        assertEquals(game.scoreBoard.score, best);
        // Each new best rewrote the one record.
        assertEquals("#bestscore#" + best, records()[0]);
        assertEquals(1, records().length);

        // Written while paused; the next game must read it back as its best score.
        GameHelper.saveValue("bestscore", "500"); // as an earlier run left it
        game.keyReleased(-7); // F2 leaves the paused game
        Phone.waitForMenu(midlet);
        Phone.playUnhit(midlet);
        assertEquals(500, game.scoreBoard.bestScore);
        assertEquals(1, game.scoreBoard.score);
        // A score below 500 passes no best, so nothing is saved and the store still holds one
        // record.
        assertEquals(1, records().length);
    }
}
