/*
 * Checks the midlet's first start and its final exit on one running instance.
 */
package Sapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * Both tests share the midlet started once for the class; name order makes the splash test run
 * before the exit test, which destroys the midlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LifecycleTest extends MidletHarness {
    @Test
    public void firstStartShowsSplashThenMainMenuWithoutResume() throws Exception {
        assertTrue(current() instanceof SplashScreen);
        ((SplashScreen) current()).keyPressed(-5);
        MainMenu menu = (MainMenu) await(MainMenu.class);
        assertEquals(0, menu.items.getSelected());

        press(menu, -2);
        assertEquals("Down skips the disabled Resume Game", 2, menu.items.getSelected());
        // '2' moves up from High Scores past the disabled item back to New Game.
        press(menu, 50);
        assertEquals(0, menu.items.getSelected());
    }

    @Test
    public void lastExitDestroysTheMidletAndClosesTheStore() throws Exception {
        RecordStore store = RecordStore.openRecordStore("Sapper_HS", false);
        press(mainMenu(), 56, 56, -6); // Down to High Scores, Down to Exit, left soft key
        // A null context means the platform has destroyed the midlet.
        assertNull("destroyed", MIDletBridge.getMIDletContext(midlet));
        try {
            // A store handle opened before exit must now throw, showing the store was closed on
            // exit.
            store.getNumRecords();
            fail("the record store is still open");
        } catch (RecordStoreNotOpenException expected) {
        }
    }
}
