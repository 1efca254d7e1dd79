/*
 * Builds the four-item main menu (New Game, Resume Game, High Scores, Exit, indices 0 to 3 as
 * navigate expects) in 15-pixel rows centred on x=64.
 */
package Sapper;

import javax.microedition.lcdui.Display;

class MainMenu extends MenuScreen {
    private final int firstItemY = 45;
    private final int itemHeight = 15;

    public MainMenu(Display display) {
        super(display, 4);

        items.add(new MenuItem("New Game", 64, firstItemY));
        items.add(new MenuItem("Resume Game", 64,
                firstItemY + itemHeight));
        items.add(new MenuItem("High Scores", 64,
                firstItemY + itemHeight * 2));
        items.add(new MenuItem("Exit", 64, firstItemY + itemHeight * 3));
    }

    public void setResumeEnabled(boolean enabled) {
        // Item 1 is Resume Game; when disabled it is drawn grey and skipped by up and down moves.
        items.setItemEnabled(1, enabled);
    }
}
