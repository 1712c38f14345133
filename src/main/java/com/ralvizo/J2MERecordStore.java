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
     * Stays null if the constructor fails to open the store; ResetDB assigns a fresh one.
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


    public String LoadRecord(int ID) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Writes the millisecond count as an 8-byte big-endian long, the layout ConvertToDate reads
     * back.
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
            // Needs exactly 8 bytes; a shorter array raises EOFException, which is caught and
            // yields null.
            long time = dis.readLong();
            Date dt = new Date(time);
            dis.close();
            return dt;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public boolean SaveOrUpdateRecord(String data, int ID) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public Date LoadDate(int ID) {
        return null;
    }

    public boolean SaveOrUpdateDate(Date dt, int ID) {
        byte[] data = ConvertFromDate(dt);
        try {
            // setRecord only overwrites an ID that already exists; an unknown ID is caught and the
            // method returns false.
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
        throw new UnsupportedOperationException("Not supported yet.");
    }


    public void SaveRecord(int id, String data) {
        throw new UnsupportedOperationException("Not supported yet.");
    }


    /**
     * Delete and rebuild DB.
     *
     */
    public void ResetDB() {
        try {
                // deleteRecordStore refuses a store that is still open, so it must be closed
                // first.
                _store.closeRecordStore();
                RecordStore.deleteRecordStore(RECORDSTORE_NAME);
                _store = RecordStore.openRecordStore(RECORDSTORE_NAME,true);
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
            // Failing to delete or reopen is rethrown unchecked, because otherwise the store would
            // be left closed.
            throw new RuntimeException(ex.getMessage());

        }

    }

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

        iDeleteRecord(id);
        // Example: id 1 also removes record 1000. The second delete runs even if the first record
        // was missing.
        iDeleteRecord(id * 1000);
    }


}
