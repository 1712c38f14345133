/*
 * Storage by integer record ID for strings and dates, used by Authenticate; J2MERecordStore
 * implements it over RMS.
 */
package com.ralvizo;

import java.util.Date;

public interface PersistentData {


    public String LoadRecord(int ID);

    public Date LoadDate(int ID);

    public void SaveDate(int id,Date dt);

    public void SaveRecord(int id,String data);

    public void ResetDB();

    public void DeleteRecord(int id);
}
