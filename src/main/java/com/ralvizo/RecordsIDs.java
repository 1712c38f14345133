package com.ralvizo;

/**
 * Convenience declaration of reserved record IDs.
 *
 *
 */
public interface RecordsIDs {

    /**
     * Convenience declaration corresponding to the last session token received.
     */
    public final static int SESSION_TOKEN =    1;
    /**
     * Convenience declaration corresponding to the User ID received.
     */
    public final static int USER_ID       =    2;

    /**
     * Convenience declaration corresponding to the last time an edit was done on this machine.
     */
    public final static int LAST_EDIT     =    3;

    /**
     * Convenience declaration corresponding to the last time a delete was done.
     */
    public final static int LAST_DELETE   =    4;

    /**
     * Convenience declaration corresponding to the starting records ID for the task list.
     */
    public final static int TASKLIST      =    5;


}
