/*
 * Full-screen menu canvas shared by every menu: it draws the background image and its item list,
 * and turns key presses into selection moves or a navigate call on the midlet carrying the
 * selected index. setMidlet must be called before the first select key, since navigate is called
 * on that field.
 */
package Sapper;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class MenuScreen extends FullCanvas {
    private Image background = null;
    MenuItemList items;

    private final byte width = 80;
    private final byte height = 15;

    private Sapper_2 midlet;

    public MenuScreen(Display display, int maxMenuItems) {
        // Reads the static image, so the midlet must load it before building any menu.
        background = Sapper_2.menuImage;
        items = new MenuItemList(maxMenuItems);
    }

    public void setMidlet(Sapper_2 midlet) {
        this.midlet = midlet;
    }

    protected void keyPressed(int key) {
        switch (key) {
            case -1: // Up
            case 50: // '2' key
                items.selectPrevious();
                break;
            case -2: // Down
            case 56: // '8' key
                items.selectNext();
                break;
            case -6: // Left soft key
            case 53: // '5' key
                midlet.navigate(this, items.getSelected());
                break;
        }

        // Repaints after every key, handled or not, so selection changes show at once.
        repaint();
    }

    protected void paint(Graphics g) {
        g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
        items.paintItems(g);
    }
}
