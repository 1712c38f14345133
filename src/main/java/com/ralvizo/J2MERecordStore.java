/*
 * Stores strings and dates in one RMS record store, addressing each value by a fixed record ID
 * rather than by the IDs RMS would hand out. Strings are written with writeUTF and dates as an
 * 8-byte millisecond long. The date for ID n lives in record n * 1000, so one logical ID carries
 * both values. SaveRecord and SaveDate go through Put, which can force exact IDs, while the
 * SaveOrUpdate methods only overwrite existing records and report failure as false. Store errors
 * other than a bad ID become RuntimeExceptions.
 */
package com.ralvizo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * RecordStore access functions.
 *
 *
 */
public class J2MERecordStore implements PersistentData {

    /**
     * Access RecordStore named "ralvizo".
     */
    public static final String RECORDSTORE_NAME = "ralvizo";
    /**
     * Replaced by ResetDB. It stays null if the constructor's open failed.
     */
    private RecordStore          _store;
    

    /**
     * Open (or create) the record store.
     */
    public J2MERecordStore() {
        try {
            _store = RecordStore.openRecordStore(RECORDSTORE_NAME,true);
        } catch (RecordStoreException rse) {
            System.out.println(rse);
            rse.printStackTrace();
        }
    }


    /**
     * The string saved under ID; null where none is (never saved, deleted, or an empty filler).
     */
    public String LoadRecord(int ID) {
        byte[] data = Get(ID);
        return data == null ? null : ConvertToString(data);
    }

    /**
     * writeUTF prefixes a two-byte length, so "tasks" becomes 7 bytes and "" becomes 2 bytes. That
     * is not an empty record, so an empty string reads back as "" rather than null.
     */
    private byte[] ConvertFromString(String str) {
        ByteArrayOutputStream  bos = new ByteArrayOutputStream();
        DataOutputStream      dos = new DataOutputStream( bos );
        try {
            dos.writeUTF(str);
            dos.flush();
            return bos.toByteArray();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Expects exactly the writeUTF format above; malformed bytes raise IOException and give null.
     */
    private String ConvertToString(byte[] data) {
        try {
            return new DataInputStream( new ByteArrayInputStream( data ) ).readUTF();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Eight big-endian bytes of milliseconds; for example, new Date(2L) is stored as seven zero
     * bytes followed by 2.
     */
    private byte[] ConvertFromDate(Date dt) {
        ByteArrayOutputStream  bos = new ByteArrayOutputStream();
        DataOutputStream      dos = new DataOutputStream( bos );
        try {
            dos.writeLong(dt.getTime());
            dos.flush();
            byte[] data = bos.toByteArray();
            bos.close();
            return data;
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private Date ConvertToDate(byte[] data) {
        try {
            ByteArrayInputStream bis =  new ByteArrayInputStream( data );
            DataInputStream     dis =  new DataInputStream( bis );
            long time = dis.readLong();
            Date dt = new Date(time);
            dis.close();
            return dt;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Overwrites only. setRecord on an ID not in the store throws InvalidRecordIDException, caught
     * here as RecordStoreException, so an ID such as 9999 returns false instead of creating a
     * record.
     */
    public boolean SaveOrUpdateRecord(String data, int ID) {
        byte[] bytes = ConvertFromString(data);
        try {
            _store.setRecord(ID,bytes, 0,bytes.length);
            return true;
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * The date saved under ID, kept in its companion record ID * 1000; null where none is.
     */
    public Date LoadDate(int ID) {
        // For example, SESSION_TOKEN 1 keeps its date in record 1000, and TASKLIST 5 keeps its
        // date in record 5000.
        byte[] data = Get(ID * 1000);
        return data == null ? null : ConvertToDate(data);
    }

    /**
     * A never-used or deleted ID reads as null. Any other store failure is rethrown unchecked, so
     * callers see a RuntimeException, not null.
     */
    private byte[] Get(int id) {
        try {
            return _store.getRecord(id);
        } catch (InvalidRecordIDException ex) {
            return null;
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex.getMessage());
        }
    }

    /**
     * Saves data under exactly this RMS record ID. An ID the store has not reached is reached
     * with empty filler records; a deleted ID, which RMS never hands out again, is brought back
     * by rebuilding the store with every other record at its ID.
     */
    private void Put(int id, byte[] data) {
        try {
            // IDs below getNextRecordID were handed out once. setRecord overwrites them, or throws
            // InvalidRecordIDException if that record was deleted.
            if (id < _store.getNextRecordID()) {
                _store.setRecord(id, data, 0, data.length);
                return;
            }
            // For example, with a next ID of 3 and an id of 1000, records 3 to 999 are added
            // empty, so the add below lands at exactly 1000.
            while (_store.getNextRecordID() < id) {
                _store.addRecord(null, 0, 0);
            }
            _store.addRecord(data, 0, data.length);
        } catch (InvalidRecordIDException ex) {
            // Only a deleted ID below getNextRecordID gets here.
            Rebuild(id, data);
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex.getMessage());
        }
    }

    /**
     * Reads every record from 1 up to the last ID handed out, with deleted or empty ones as null,
     * and puts data at id. It then re-adds the records in order into a fresh store, so each lands
     * at its old ID; nulls go in as empty records that later read as absent.
     */
    private void Rebuild(int id, byte[] data) {
        try {
            byte[][] records = new byte[_store.getNextRecordID()][];
            for (int i = 1; i < records.length; i++) {
                records[i] = Get(i);
            }
            // id is always below records.length here, because Rebuild is reached only for an id
            // under getNextRecordID.
            records[id] = data;
            // A recreated store hands out IDs from 1 again, which is why both loops start at 1.
            ResetDB();
            for (int i = 1; i < records.length; i++) {
                _store.addRecord(records[i], 0, records[i] == null ? 0 : records[i].length);
            }
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex.getMessage());
        }
    }

    /**
     * Same overwrite-only behaviour as SaveOrUpdateRecord, but ID is the raw record ID: to update
     * the date for logical ID n, pass n * 1000.
     */
    public boolean SaveOrUpdateDate(Date dt, int ID) {
        byte[] data = ConvertFromDate(dt);
        try {
            _store.setRecord(ID,data, 0,data.length);
            return true;
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        } catch (InvalidRecordIDException ex) {
            ex.printStackTrace();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
        return false;
    }


    public void SaveDate(int id, java.util.Date dt) {
        // Unlike SaveOrUpdateDate, this creates the record at id * 1000 when needed.
        Put(id * 1000, ConvertFromDate(dt));
    }


    public void SaveRecord(int id, String data) {
        Put(id, ConvertFromString(data));
    }


    /**
     * Delete and rebuild DB.
     *
     */
    public void ResetDB() {
        // deleteRecordStore fails while the store is still open, so the close must come first.
        try {
                _store.closeRecordStore();
                RecordStore.deleteRecordStore(RECORDSTORE_NAME);
                _store = RecordStore.openRecordStore(RECORDSTORE_NAME,true);
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex.getMessage());

        }

    }

    /**
     * Returns false for an ID never used or already deleted, so deleting twice is harmless. Other
     * failures become RuntimeExceptions.
     */
    private boolean iDeleteRecord(int id) {

        try {
            _store.deleteRecord(id);
            return true;
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex.getMessage());
        } catch (InvalidRecordIDException ex) {
            //Ignore
            return false;
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex.getMessage());
        }
        
    }

    /**
     * Delete a record and its companion record at id * 1000.
     *
     */
    public void DeleteRecord(int id) {

        // Both deletes run even when one of the two records does not exist.
        iDeleteRecord(id);
        iDeleteRecord(id * 1000);
    }


}
