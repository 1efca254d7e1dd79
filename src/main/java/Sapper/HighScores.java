/*
 * Keeps the best score per difficulty in a memory cache and in a record store, with one record per
 * difficulty holding a single int. Records 1 to 3 map to difficulties 0 to 2, and a store with no
 * records is seeded with 999 for each. loadScores opens the store and fills the cache once per
 * run, saveScore writes both the record and the cache, and getScore answers from the cache,
 * loading it first if needed. closeStore releases the store, so callers that only read pair a load
 * with a close.
 */
package Sapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

class HighScores {
    /**
     * Indexed by difficulty 0 to 2; any other index throws ArrayIndexOutOfBoundsException.
     */
    private static int[] scores = new int[3];
    private static RecordStore store;
    /**
     * Set only after a load completes; later loadScores calls still open the store but skip
     * reading it.
     */
    private static boolean loaded;

    private HighScores() {
    }

    private static void writeDefaultScores() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bytes);

        try {
            byte[] record;
            try {
                // One 4-byte int record, reused for all three difficulties.
                dos.writeInt(999);

                record = bytes.toByteArray();
                dos.close();
            } catch (IOException e) {
                // Turns the stream failure into the store exception so a single handler closes the
                // store.
                throw new RecordStoreException();
            }

            for (int i = 0; i < 3; ++i) {
                scores[i] = 999;
                // addRecord assigns ids in order, so on an empty store these become records 1, 2
                // and 3.
                store.addRecord(record, 0, record.length);
            }
        } catch (RecordStoreException rse) {
            closeStore();
        }
    }

    static void loadScores() {
        try {
            store = RecordStore.openRecordStore("Sapper_HS", true);

            if (loaded) {
                return;
            }

            if (store.getNumRecords() == 0) {
                writeDefaultScores();
            } else {
                for (int i = 0; i < 3; ++i) {
                    // Record ids start at 1, hence i + 1 for difficulty i.
                    byte[] data = store.getRecord(i + 1);

                    if (data != null) {
                        try {
                            ByteArrayInputStream bytes = new ByteArrayInputStream(data);
                            DataInputStream dis = new DataInputStream(bytes);

                            scores[i] = dis.readInt();
                            dis.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }

            loaded = true;
        } catch (RecordStoreException rse) {
        }
    }

    static void closeStore() {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (RecordStoreException rse) {
            }

            // Clearing the field lets saveScore see that it must reopen the store.
            store = null;
        }
    }

    static void saveScore(int difficulty, int score) {
        try {
            byte[] record;
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(bytes);
                dos.writeInt(score);

                record = bytes.toByteArray();
                dos.close();
            } catch (IOException e) {
                throw new RecordStoreException();
            }

            // With no open store, it is opened just for this write and closed again afterwards.
            if (store == null) {
                loadScores();
                store.setRecord(difficulty + 1, record, 0, record.length);
                closeStore();
            } else {
                store.setRecord(difficulty + 1, record, 0, record.length);
            }

        } catch (RecordStoreException rse) {
        }

        // The cache is updated even if the write failed, so the new score still shows for this
        // run.
        scores[difficulty] = score;
    }

    static int getScore(int difficulty) {
        if (!loaded) {
            loadScores();
            // Closed right away so that reading a score does not leave the store open.
            closeStore();
        }

        return scores[difficulty];
    }
}
