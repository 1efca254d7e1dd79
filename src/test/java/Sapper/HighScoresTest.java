/*
 * Checks HighScores against its record store: a missing store is filled with default times of 999
 * once, and saved times survive closing and reloading.
 */
package Sapper;

import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class HighScoresTest extends MidletHarness {
    @Test
    public void anEmptyStoreGetsTheThreeDefaultsOnce() throws Exception {
        restartHighScores();
        // Deleting the store after closing it makes the next load start from nothing.
        RecordStore.deleteRecordStore("Sapper_HS");
        HighScores.loadScores();
        HighScores.saveScore(2, 120);
        restartHighScores();
        HighScores.loadScores();

        RecordStore store = RecordStore.openRecordStore("Sapper_HS", false);
        // Three records after two loads show the defaults were written only once, while the saved
        // 120 was kept.
        assertEquals(3, store.getNumRecords());
        assertEquals(999, HighScores.getScore(0));
        assertEquals(999, HighScores.getScore(1));
        assertEquals(120, HighScores.getScore(2));
    }

    @Test
    public void aSavedScoreIsReadBackAfterTheStoreIsClosed() throws Exception {
        HighScores.closeStore();
        HighScores.saveScore(0, 37);
        restartHighScores();
        assertEquals(37, HighScores.getScore(0));
    }
}
