/*
 * One menu label at a fixed position, drawn in one of three colours: white when normal, grey when
 * disabled, green when selected. All three use the small plain proportional font and centre the
 * text horizontally on x, with y as its top edge.
 */
package Sapper;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class MenuItem {
    private String label;
    private int x, y;
    /**
     * Items start enabled; MenuItemList skips disabled ones when moving the selection.
     */
    private boolean enabled = true;

    MenuItem(String label, int x, int y) {
        this.label = label;
        this.x = x;
        this.y = y;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    public void paintNormal(Graphics g) {
        g.setColor(0xffffff);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString(label, x, y, Graphics.HCENTER | Graphics.TOP);
    }

    public void paintDisabled(Graphics g) {
        g.setColor(0x808080);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
                Font.SIZE_SMALL));
        g.drawString(label, x, y, Graphics.HCENTER | Graphics.TOP);
    }

    public void paintSelected(Graphics g) {
        g.setColor(0x00ff00);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
                Font.SIZE_SMALL));
        g.drawString(label, x, y, Graphics.HCENTER | Graphics.TOP);
    }
}
