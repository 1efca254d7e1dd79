/*
 * Shows the best score for each of the three difficulties over the menu background, with Back and
 * Clear side by side at the bottom. Back is item 0 and Clear is item 1, the indices the midlet
 * acts on.
 */
package Sapper;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class HighScoreScreen extends MenuScreen {
    public HighScoreScreen(Display display) {
        super(display, 2);
        items.add(new MenuItem("Back", 40, 105));
        items.add(new MenuItem("Clear", 88, 105));
    }

    protected void paint(Graphics g) {
        // The background and menu items are drawn first so the score table lands on top of them.
        super.paint(g);

        Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        g.setFont(font);

        // Labels end at x=64 and scores start at x=72, so each row reads as a right-aligned white
        // name, an 8-pixel gap, then the score in grey.
        int anchorLabel = Graphics.RIGHT | Graphics.TOP;
        int anchorScore = Graphics.LEFT | Graphics.TOP;

        g.setColor(255, 255, 255);
        g.drawString("Easy", 64, 50, anchorLabel);
        g.setColor(128, 128, 128);
        // getScore reads the record store on first use if the scores have not been loaded yet.
        g.drawString(String.valueOf(HighScores.getScore(0)),
                72, 50, anchorScore);

        g.setColor(255, 255, 255);
        g.drawString("Medium", 64, 65, anchorLabel);
        g.setColor(128, 128, 128);
        g.drawString(String.valueOf(HighScores.getScore(1)),
                72, 65, anchorScore);

        g.setColor(255, 255, 255);
        g.drawString("Hard", 64, 80, anchorLabel);
        g.setColor(128, 128, 128);
        g.drawString(String.valueOf(HighScores.getScore(2)),
                72, 80, anchorScore);
    }
}
