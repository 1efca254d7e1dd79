/*
 * Runs one round of minesweeper on a full-screen canvas. setDifficulty deals a square board of
 * random mines and must be called before any key or paint. keyPressed moves a cursor, toggles
 * flags and opens cells, and paint redraws the board from the shared mines, opened and flagged
 * grids. Opening flood-fills outward through cells with no neighbouring mines, and opening every
 * safe cell ends the round and may store the time through HighScores. A timer thread adds one
 * second per tick once the first cell is opened.
 */
package Sapper;

import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class Game extends FullCanvas {
    /**
     * Indexed by difficulty 0 to 2, in step with mineCounts; any other difficulty throws in
     * setDifficulty.
     */
    private final int[] sizes = {8, 10, 12};
    private final int[] mineCounts = {10, 16, 30};
    /**
     * Pixels kept at the top for the mine and time counters; the board is drawn below them.
     */
    private final int statusHeight = 20;

    boolean[][] mines;
    boolean[][] opened;
    boolean[][] flagged;
    /**
     * minesLeft is the mine count minus the flags placed, so it drops below zero if more cells are
     * flagged than there are mines.
     */
    int size, minesLeft, seconds;
    private int difficulty, mineCount, openedCount;
    private int cursorX, cursorY;
    private boolean started, over;

    private Random random = new Random();
    private Timer timer = new Timer();
    private Sapper_2 midlet;

    public Game() {
        timer.schedule(new TimerTask() {
            public void run() {
                // Ticks every 1000 ms after a 1000 ms delay; the clock stays at 0 until the first
                // open, stops at 999 and pauses while another screen is shown.
                if (started && !over && seconds < 999 && isShown()) {
                    ++seconds;
                    repaint();
                }
            }
        }, 1000, 1000);
    }

    public void setMidlet(Sapper_2 midlet) {
        this.midlet = midlet;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
        size = sizes[difficulty];
        mineCount = mineCounts[difficulty];
        mines = new boolean[size][size];
        opened = new boolean[size][size];
        flagged = new boolean[size][size];
        minesLeft = mineCount;
        seconds = openedCount = cursorX = cursorY = 0;
        started = over = false;

        // A duplicate cell is redrawn, so exactly mineCount distinct mines are placed; the loop
        // ends because each count is below size * size.
        for (int placed = 0; placed < mineCount;) {
            int x = random.nextInt(size);
            int y = random.nextInt(size);

            if (!mines[x][y]) {
                mines[x][y] = true;
                ++placed;
            }
        }
    }

    public boolean hasSavedGame() {
        // True from the first deal until the round is won or lost.
        return mines != null && !over;
    }

    public void release() {
        timer.cancel();
    }

    private boolean onBoard(int x, int y) {
        return x >= 0 && y >= 0 && x < size && y < size;
    }

    /**
     * Counts the 3x3 block including the cell itself, so callers pass only cells without a mine;
     * off-board neighbours are skipped.
     */
    private int minesNear(int x, int y) {
        int count = 0;
        for (int i = x - 1; i <= x + 1; ++i) {
            for (int j = y - 1; j <= y + 1; ++j) {
                if (onBoard(i, j) && mines[i][j]) {
                    ++count;
                }
            }
        }
        return count;
    }

    private void open(int x, int y) {
        if (!onBoard(x, y) || opened[x][y] || flagged[x][y]) {
            return;
        }

        opened[x][y] = true;
        ++openedCount;

        // A cell with no mines near spreads to its eight neighbours recursively; flagged or
        // already opened cells stop the spread, so each cell is counted once.
        if (minesNear(x, y) == 0) {
            for (int i = x - 1; i <= x + 1; ++i) {
                for (int j = y - 1; j <= y + 1; ++j) {
                    open(i, j);
                }
            }
        }
    }

    private void openCursorCell() {
        if (flagged[cursorX][cursorY]) {
            return;
        }

        // Set before the mine check, so the clock starts even on a losing first open.
        started = true;

        if (mines[cursorX][cursorY]) {
            over = true;
            return;
        }

        open(cursorX, cursorY);

        // The round is won when every non-mine cell is open, e.g. easy: 8 * 8 - 10 = 54 cells.
        if (openedCount == size * size - mineCount) {
            over = true;
            // Only a strictly lower time replaces the stored one.
            if (seconds < HighScores.getScore(difficulty)) {
                HighScores.saveScore(difficulty, seconds);
            }
        }
    }

    protected void keyPressed(int key) {
        // After the round ends only the right soft key still works, so the board can still be
        // left.
        if (over && key != -7) {
            return;
        }

        switch (key) {
            case -7: // Right soft key
                midlet.navigate(this, 0);
                break;
            case -1: // Up
            case 50: // '2' key
                cursorY = Math.max(cursorY - 1, 0);
                break;
            case -2: // Down
            case 56: // '8' key
                cursorY = Math.min(cursorY + 1, size - 1);
                break;
            case -3: // Left
            case 52: // '4' key
                cursorX = Math.max(cursorX - 1, 0);
                break;
            case -4: // Right
            case 54: // '6' key
                cursorX = Math.min(cursorX + 1, size - 1);
                break;
            case -5: // Fire
            case 53: // '5' key
                openCursorCell();
                break;
            case 48: // '0' key
                // Opened cells take no flag; each toggle moves minesLeft by one.
                if (!opened[cursorX][cursorY]) {
                    flagged[cursorX][cursorY] = !flagged[cursorX][cursorY];
                    minesLeft += flagged[cursorX][cursorY] ? -1 : 1;
                }
                break;
        }

        repaint();
    }

    protected void paint(Graphics g) {
        // Cell size fills the height under the status bar and the board is centred; on a 128x128
        // screen easy gives cell (128 - 20) / 8 = 13 and left (128 - 104) / 2 = 12.
        int cell = (getHeight() - statusHeight) / size;
        int left = (getWidth() - cell * size) / 2;

        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());

        g.setColor(0xffffff);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString(String.valueOf(minesLeft), 2, 2, Graphics.LEFT | Graphics.TOP);
        g.drawString(String.valueOf(seconds), getWidth() - 2, 2, Graphics.RIGHT | Graphics.TOP);

        for (int x = 0; x < size; ++x) {
            for (int y = 0; y < size; ++y) {
                int px = left + x * cell;
                int py = statusHeight + y * cell;

                if (opened[x][y]) {
                    int near = minesNear(x, y);
                    if (near > 0) {
                        g.setColor(0xffffff);
                        g.drawString(String.valueOf(near), px + cell / 2, py,
                                Graphics.HCENTER | Graphics.TOP);
                    }
                    continue;
                }

                g.setColor(0x808080);
                g.fillRect(px, py, cell - 1, cell - 1);

                // Once the round is over, unopened mines show as dots, drawn in place of any flag.
                if (over && mines[x][y]) {
                    g.setColor(0x000000);
                    g.fillArc(px + 2, py + 2, cell - 5, cell - 5, 0, 360);
                } else if (flagged[x][y]) {
                    g.setColor(0xff0000);
                    g.fillRect(px + 2, py + 2, cell - 5, cell - 5);
                }
            }
        }

        g.setColor(0x00ff00);
        g.drawRect(left + cursorX * cell - 1, statusHeight + cursorY * cell - 1, cell, cell);
    }
}
