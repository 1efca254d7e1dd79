/*
 * Shows the publisher image full screen, then switches to the given screen after two seconds or on
 * any key, whichever comes first. The constructor makes it current at once, showNotify starts the
 * timer when it becomes visible, and dismiss stops the timer so that a key press is not followed
 * by a second switch.
 */
package Sapper;

import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

class SplashScreen extends FullCanvas {
    private Display display;
    private Displayable returnScreen;
    private Timer timer = new Timer();

    public SplashScreen(Display display, Displayable returnScreen) {
        super();
        this.display = display;
        this.returnScreen = returnScreen;

        display.setCurrent(this);
    }

    protected void keyPressed(int keyCode) {
        dismiss();
        display.setCurrent(returnScreen);
    }

    protected void paint(Graphics g) {
        g.drawImage(Sapper_2.publisherImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    protected void showNotify() {
        // One-shot 2000 ms delay, counted from when the screen is shown.
        timer.schedule(new TimerTask() {
            public void run() {
                dismiss();
            }
        }, 2000);
    }

    private void dismiss() {
        timer.cancel();
        display.setCurrent(returnScreen);
    }
}
