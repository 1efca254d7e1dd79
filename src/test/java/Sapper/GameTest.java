/*
 * Drives Game through the real menus with key presses and checks the board rules against its
 * package-visible grids: the easy deal, flood opening, flags, losing, winning with high-score
 * saving, resuming from the menu, and the clock. Helpers start an easy game, steer the cursor by
 * keys, count mines around a cell and find the first cell matching a test. Since mines are random,
 * tests search the board or redeal rather than assume a layout.
 */
package Sapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.function.BiPredicate;

import org.junit.Test;

public class GameTest extends MidletHarness {
    private static Game newEasyGame() throws Exception {
        // Picks the first main menu item, then Up three times reaches the top of the difficulty
        // menu, whose first item is easy.
        press(mainMenu(), 53);
        press(await(DifficultyMenu.class), -1, -1, -1, 53);
        return (Game) await(Game.class);
    }

    /** Moves the cursor to the top left corner, where it stops, then to the cell. */
    private static void moveTo(Game game, int x, int y) throws InterruptedException {
        // Up and '4' size times each pin the cursor at (0, 0) from anywhere, then Right x times
        // and '8' y times; e.g. size 8 to (2, 3) sends 8 + 8 + 2 + 3 = 21 keys.
        int[] keys = new int[2 * game.size + x + y];
        for (int i = 0; i < keys.length; ++i) {
            keys[i] = i < game.size ? -1 : i < 2 * game.size ? 52 : i < 2 * game.size + x ? -4 : 56;
        }
        press(game, keys);
    }

    private static int near(Game game, int x, int y) {
        int count = 0;
        // Clamps to the board and includes the cell itself, matching Game's count for a cell
        // without a mine.
        for (int i = Math.max(x - 1, 0); i <= Math.min(x + 1, game.size - 1); ++i) {
            for (int j = Math.max(y - 1, 0); j <= Math.min(y + 1, game.size - 1); ++j) {
                count += game.mines[i][j] ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * Scans column by column and returns the first matching cell as {x, y}, or null when none
     * matches.
     */
    private static int[] find(Game game, BiPredicate<Integer, Integer> cell) {
        for (int x = 0; x < game.size; ++x) {
            for (int y = 0; y < game.size; ++y) {
                if (cell.test(x, y)) {
                    return new int[] {x, y};
                }
            }
        }
        return null;
    }

    private static void openEverySafeCell(Game game) throws InterruptedException {
        for (int x = 0; x < game.size; ++x) {
            for (int y = 0; y < game.size; ++y) {
                // Cells already opened by an earlier flood are skipped; the check before each move
                // shows no safe open ended the round early.
                if (!game.mines[x][y] && !game.opened[x][y]) {
                    assertTrue(game.hasSavedGame());
                    moveTo(game, x, y);
                    press(game, -5);
                }
            }
        }
    }

    @Test
    public void easyStartsAGameOfTheEasySize() throws Exception {
        Game game = newEasyGame();
        assertEquals(8, game.size);
        assertEquals(10, game.minesLeft);
        int mines = 0;
        for (int x = 0; x < 8; ++x) {
            for (int y = 0; y < 8; ++y) {
                mines += game.mines[x][y] ? 1 : 0;
                assertFalse(game.opened[x][y] || game.flagged[x][y]);
            }
        }
        assertEquals(10, mines);
        assertTrue(game.hasSavedGame());
    }

    @Test
    public void openingACellWithNoMineNearOpensItsEmptyAreaAndTheRim() throws Exception {
        Game game;
        int[] start;
        do {
            // Redeals until some safe cell has no mine around it, since a random board may lack
            // one.
            final Game dealt = game = newEasyGame();
            start = find(game, (x, y) -> !dealt.mines[x][y] && near(dealt, x, y) == 0);
        } while (start == null);

        moveTo(game, start[0], start[1]);
        press(game, 53);

        for (int x = 0; x < 8; ++x) {
            for (int y = 0; y < 8; ++y) {
                if (!game.opened[x][y]) {
                    continue;
                }
                assertFalse(game.mines[x][y]);
                boolean reached = x == start[0] && y == start[1];
                for (int i = Math.max(x - 1, 0); i <= Math.min(x + 1, 7); ++i) {
                    for (int j = Math.max(y - 1, 0); j <= Math.min(y + 1, 7); ++j) {
                        // An opened cell with no mines near must have all its neighbours opened.
                        assertTrue("the rim opens", near(game, x, y) > 0 || game.opened[i][j]);
                        // Every opened cell other than the start must touch an opened, empty cell
                        // through which the flood reached it.
                        reached |= (i != x || j != y) && game.opened[i][j] && near(game, i, j) == 0;
                    }
                }
                assertTrue("opened through an empty cell", reached);
            }
        }
    }

    @Test
    public void aFlagKeepsACellShutAndLowersMinesLeft() throws Exception {
        final Game game = newEasyGame();
        int[] mine = find(game, (x, y) -> game.mines[x][y]);
        moveTo(game, mine[0], mine[1]);
        // Flag, then Fire: a flagged mine is not opened, so the round goes on.
        press(game, 48, -5);
        assertTrue("a flagged mine does not open", game.hasSavedGame());
        assertEquals(9, game.minesLeft);
        press(game, 48);
        assertEquals(10, game.minesLeft);

        int[] cell = find(game, (x, y) -> !game.mines[x][y]);
        moveTo(game, cell[0], cell[1]);
        // Opening and then pressing '0' on the same safe cell shows the flag key does nothing on
        // an open cell.
        press(game, 53, 48);
        assertTrue(game.opened[cell[0]][cell[1]]);
        assertFalse("an open cell takes no flag", game.flagged[cell[0]][cell[1]]);
        assertEquals(10, game.minesLeft);
    }

    @Test
    public void openingAMineLosesTheGame() throws Exception {
        final Game game = newEasyGame();
        int[] mine = find(game, (x, y) -> game.mines[x][y]);
        moveTo(game, mine[0], mine[1]);
        press(game, -5);
        assertFalse(game.hasSavedGame());

        // After the loss '0' must not flag, while the right soft key still leaves to the main
        // menu.
        press(game, 48);
        assertFalse("the board takes no keys once the game is over", game.flagged[mine[0]][mine[1]]);
        press(game, -7);
        await(MainMenu.class);
    }

    @Test
    public void openingEverySafeCellWinsAndSavesOnlyABetterTime() throws Exception {
        // Seeds the worst stored time so the first win is certain to be saved.
        HighScores.saveScore(0, 999);
        Game game = newEasyGame();
        openEverySafeCell(game);
        assertFalse(game.hasSavedGame());
        int best = game.seconds;
        assertEquals(best, HighScores.getScore(0));

        game = newEasyGame();
        // A clock pushed five seconds past the best makes the second win slower, so the stored
        // time must not change.
        game.seconds = best + 5;
        openEverySafeCell(game);
        assertFalse(game.hasSavedGame());
        assertEquals(best, HighScores.getScore(0));
    }

    @Test
    public void theMenuKeyPausesAndResumeGameShowsTheSameGame() throws Exception {
        Game game = newEasyGame();
        press(game, -7);
        MainMenu menu = (MainMenu) await(MainMenu.class);
        // Down lands on index 1 only because Resume Game is enabled while a round is unfinished;
        // the left soft key then picks it.
        press(menu, -2);
        assertEquals("Resume Game is enabled", 1, menu.items.getSelected());
        press(menu, -6);
        assertSame(game, await(Game.class));

        // A fresh start of the midlet must still offer the unfinished game, checked on the earlier
        // menu object.
        midlet.startApp();
        await(SplashScreen.class);
        press(mainMenu(), 56);
        assertEquals("Resume Game is still enabled", 1, menu.items.getSelected());
    }

    @Test
    public void theClockRunsFromTheFirstOpenedCellWhileTheGameIsShown() throws Exception {
        final Game game = newEasyGame();
        // Waiting longer than one tick before any open shows the clock has not started.
        Thread.sleep(1200);
        assertEquals(0, game.seconds);

        // A cell with mines near opens alone, so the round cannot end and the clock keeps running.
        int[] cell = find(game, (x, y) -> !game.mines[x][y] && near(game, x, y) > 0);
        moveTo(game, cell[0], cell[1]);
        press(game, 53);
        Thread.sleep(1200);
        assertTrue(game.seconds > 0);

        press(game, -7);
        await(MainMenu.class);
        // Once the main menu hides the game, a further tick must not change the time.
        int seconds = game.seconds;
        Thread.sleep(1200);
        assertEquals(seconds, game.seconds);
    }
}
