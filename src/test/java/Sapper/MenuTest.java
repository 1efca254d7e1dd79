/*
 * Walks the main menu's New Game and High Scores entries by key and checks that each Back returns
 * to the main menu.
 */
package Sapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class MenuTest extends MidletHarness {
    @Test
    public void newGameOpensTheDifficultyMenuWhoseBackReturns() throws Exception {
        MainMenu menu = mainMenu();
        press(menu, 53);
        DifficultyMenu difficulty = (DifficultyMenu) await(DifficultyMenu.class);

        // Up three times reaches the top, so three Downs select index 3.
        press(difficulty, -1, -1, -1, 56, 56, 56, -6); // Back, the fourth item
        assertSame(menu, await(MainMenu.class));
    }

    @Test
    public void highScoresShowsAndClearsTheBestTimes() throws Exception {
        HighScores.saveScore(1, 42);
        // One Down reaches High Scores because Resume Game stays disabled while no game has been
        // started.
        press(mainMenu(), -2, 53);
        HighScoreScreen scores = (HighScoreScreen) await(HighScoreScreen.class);
        assertEquals(42, HighScores.getScore(1));

        press(scores, -2, 53); // Clear
        assertSame(scores, current());
        press(scores, -1, 53); // Back
        await(MainMenu.class);

        // Reloading from the store shows Clear reset all three times to 999 in the store, not only
        // in memory.
        restartHighScores();
        for (int i = 0; i < 3; ++i) {
            assertEquals(999, HighScores.getScore(i));
        }
    }
}
