/*
 * Builds the difficulty chooser: Easy, Medium and Hard in rows 15 pixels apart from y=45, then
 * Back at y=105, leaving one empty row above it.
 */
package Sapper;

import javax.microedition.lcdui.Display;

class DifficultyMenu extends MenuScreen {
    private final int firstItemY = 45;
    private final int itemHeight = 15;
    private final int itemX = 64;

    public DifficultyMenu(Display display) {
        super(display, 4);

        items.add(new MenuItem("Easy", itemX, firstItemY));
        items.add(new MenuItem("Medium", itemX, firstItemY + itemHeight));
        items.add(new MenuItem("Hard", itemX, firstItemY + itemHeight * 2));
        // Back is index 3, which the midlet's navigate sends to the main menu, since only indices
        // 0 to 2 pick a difficulty.
        items.add(new MenuItem("Back", itemX, firstItemY + itemHeight * 4));
    }
}
