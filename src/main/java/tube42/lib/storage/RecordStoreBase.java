/*
 * Persists an object's state as record 1 of a named MIDP record store. load and save each open the
 * store, hand a data stream over that record's bytes to the subclass's readData or writeData, and
 * close the store again. Errors are printed and swallowed rather than thrown. When a store has no
 * records, openStore gives it an empty record 1 and reports the store as absent, so that first
 * load or save does nothing.
 */
package tube42.lib.storage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public abstract class RecordStoreBase
{
    private String name;
    private boolean fresh;

    protected RecordStoreBase(String name)
    {
        this.name = name;
        // Cleared by the first load, whether that load read data or failed.
        fresh = true;
    }

    public final void load()
    {
        RecordStore store = null;
        try {
            store = openStore();

            if (store == null)
                return; // new

            // An empty record, such as the one openStore adds, comes back as null, so readData is
            // skipped.
            byte arr[] = store.getRecord(1);
            if (arr == null)
                return; // empty

            ByteArrayInputStream bais = new ByteArrayInputStream(arr);
            DataInputStream dis = new DataInputStream(bais);

            // implement this for your app
            readData(dis);                
            dis.close();
            bais.close();
        } catch (Exception e) {
            System.out.println("[RS.load] " + e);
        } finally {
            // closeStore ignores null, so this runs both when openStore returned null and when it
            // threw.
            closeStore(store);
            fresh = false;
        }
    }

    public final void save()
    {
        RecordStore store = null;

        try {
            store = openStore();
            
            if (store == null)
                return;

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            // implement this for your app
            writeData(dos);
            dos.close();
            baos.close();
            // The data stream is closed before its bytes are taken, and those bytes then replace
            // the whole of record 1.
            byte arr[] = baos.toByteArray();
            store.setRecord(1, arr, 0, arr.length);
        } catch (Exception e) {
            System.out.println("[RS.save] " + e);
        } finally {
            closeStore(store);
        }
    }

    protected abstract void readData(DataInputStream dis);
    protected abstract void writeData(DataOutputStream dos);

    private RecordStore openStore() throws RecordStoreException
    {
        // Passing true creates the store when the name is new.
        RecordStore store = RecordStore.openRecordStore(name, true);

        // a new store gets an empty first record and is reported as absent
        if (store.getNumRecords() == 0) {
            // In a new store the first added record gets id 1, the id that load and save address.
            store.addRecord(null, 0, 0);
            closeStore(store);
            return null;
        }
        return store;
    }

    private static void closeStore(RecordStore store)
    {
        try {
            if (store != null)
                store.closeRecordStore();
        } catch (Exception e) {
                System.out.println("[RS.load] " + e);
        }
    }
}
