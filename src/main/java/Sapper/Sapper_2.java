/*
 * Loads the shared images, builds the main, difficulty and high-score menus and the game, and
 * routes between them. Each screen calls navigate with itself as source and the chosen index as
 * command, and navigate switches the display. startApp loads the high scores and shows the splash
 * screen, which hands over to the main menu; destroyApp releases the game and closes the score
 * store.
 */
package Sapper;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class Sapper_2 extends MIDlet {
    private Display display = Display.getDisplay(this);
    private Game game;
    private DifficultyMenu difficultyMenu;
    private HighScoreScreen highScoreScreen;
    private MainMenu mainMenu;
    public static Image menuImage;
    public static Image publisherImage;

    public Sapper_2() {
        try {
            // Images load before any menu is built because MenuScreen copies menuImage in its
            // constructor; any image that fails to load stays null.
            menuImage = Image.createImage("/Sapper/images/menu.png");
            publisherImage = Image.createImage("/Sapper/images/publisher.png");
        } catch (IOException ioe) {
        }

        mainMenu = new MainMenu(display);
        mainMenu.setMidlet(this);

        highScoreScreen = new HighScoreScreen(display);
        highScoreScreen.setMidlet(this);

        game = new Game();
        game.setMidlet(this);

        difficultyMenu = new DifficultyMenu(display);
        difficultyMenu.setMidlet(this);
    }

    public void startApp() {
        HighScores.loadScores();

        // Resume Game is offered only when the game reports a saved game.
        if (!game.hasSavedGame()) {
            mainMenu.setResumeEnabled(false);
        } else {
            mainMenu.setResumeEnabled(true);
        }

        // The splash screen makes itself current on construction and later returns to the main
        // menu.
        new SplashScreen(display, mainMenu);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        game.release();
        game = null;
        HighScores.closeStore();
    }

    public void navigate(Object source, int command) {
        // Sources are compared by identity against the screens built in the constructor.
        if (source == mainMenu) {
            if (command == 0) {
                display.setCurrent(difficultyMenu);
            } else if (command == 1) {
                display.setCurrent(game);
            } else if (command == 2) {
                display.setCurrent(highScoreScreen);
            } else if (command == 3) {
                // Releases the game and closes the store before telling the platform the MIDlet is
                // done.
                this.destroyApp(false);
                notifyDestroyed();
            }
        } else if (source == game) {
            // Command 0 from the game returns to the main menu and enables Resume Game.
            if (command == 0) {
                mainMenu.setResumeEnabled(true);
                display.setCurrent(mainMenu);
            }
        } else if (source == difficultyMenu) {
            // Indices 0 to 2 are Easy, Medium and Hard; index 3, Back, falls to the else branch.
            if (command >= 0 && command < 3) {
                game.setDifficulty(command);
                display.setCurrent(game);
            } else {
                display.setCurrent(mainMenu);
            }
        } else if (source == highScoreScreen) {
            if (command == 0) {
                display.setCurrent(mainMenu);
            } else {
                // Clear: reset every difficulty to the default score
                HighScores.saveScore(0, 999);
                HighScores.saveScore(1, 999);
                HighScores.saveScore(2, 999);
            }
        }
    }
}
