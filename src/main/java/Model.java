/*
 * Keeps the top five names and scores and the last submission in a single RecordStore record: the
 * constructor reads it back when the store has one, and save() writes it whole. Both sides use one
 * layout, five pairs of a UTF name and an int score followed by a UTF submission, so a change to
 * the order on one side must be made on the other too.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The top five names and scores, high to low, and the last submission record, kept in one
 * RecordStore record so that they outlast a restart.
 */
public class Model {

    private static final String STORE_NAME = "topscores";

    String names[] = {"---", "---", "---", "---", "---"};
    int scores[] = {0, 0, 0, 0, 0};
    String submission = "";

    Model() {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            if (store.getNumRecords() > 0) {
                // Record IDs start at 1, so the record that save() adds first is the one read
                // here.
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                for (int i = 0; i < names.length; i++) {
                    // A read that fails partway leaves the rest of the entries at their "---" and
                    // 0 defaults.
                    names[i] = in.readUTF();
                    scores[i] = in.readInt();
                }
                submission = in.readUTF();
            }
            store.closeRecordStore();
        } catch (IOException e) {
        } catch (RecordStoreException e) {
        }
    }

    void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (int i = 0; i < names.length; i++) {
                out.writeUTF(names[i]);
                out.writeInt(scores[i]);
            }
            out.writeUTF(submission);
            byte data[] = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            // Once the record exists, setRecord overwrites it in place; otherwise addRecord
            // creates it as record 1.
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (IOException e) {
        } catch (RecordStoreException e) {
        }
    }
}
