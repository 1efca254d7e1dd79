/*
 * Holds a fixed-size array of menu items and one selected index, which moves up or down past
 * disabled entries and decides which paint style each item gets.
 */
package Sapper;

import javax.microedition.lcdui.Graphics;

class MenuItemList {
    private MenuItem[] items;

    private int capacity, count = 0;
    private boolean visible = false;

    /**
     * Starts at 0, so the first item is selected until moved, whether or not it is enabled.
     */
    private int selected;

    public MenuItemList(int maxItems) {
        capacity = maxItems;
        count = 0;
        items = new MenuItem[maxItems];
    }

    public int getSelected() {
        return selected;
    }

    public void add(MenuItem item) {
        // There is no bound check: adding more than maxItems items throws
        // ArrayIndexOutOfBoundsException.
        items[count] = item;
        ++count;
    }

    public void setItemEnabled(int index, boolean enabled) {
        items[index].setEnabled(enabled);
    }

    public void selectNext() {
        // Scans forward to the nearest enabled item; with none below, the selection stays put, so
        // there is no wrap-around. For example, selected 0 with item 1 disabled moves to 2.
        for (int i = selected + 1; i < count; ++i) {
            if (items[i].isEnabled()) {
                selected = i;
                break;
            }
        }
    }

    public void selectPrevious() {
        for (int i = selected - 1; i >= 0; --i) {
            if (items[i].isEnabled()) {
                selected = i;
                break;
            }
        }
    }

    public void paintItems(Graphics g) {
        for (int i = 0; i < count; ++i) {
            // The selected check comes first, so a selected item is green even if it is disabled.
            if (selected == i) {
                items[i].paintSelected(g);
            } else if (!items[i].isEnabled()) {
                items[i].paintDisabled(g);
            } else {
                items[i].paintNormal(g);
            }
        }
    }
}
