/*
 * Names the tables and columns used to read article rows from the database. Two nested entry
 * classes describe tables with identical column names, so one query can read either table by
 * swapping only TABLE_NAME. Both extend BaseColumns, which also supplies the _ID and _COUNT
 * constants beside the explicit "id" column.
 */
package com.valvavio.FeelMyLoveMarathi.Model;

import android.provider.BaseColumns;

/**
 * ArticleReaderContract is a contract class for reading articles
 *  from the db
 */
public final class ArticleReaderContract {

    /* Inner class defining the table contents */
    public static abstract class ArticleEntry implements BaseColumns {
        public static final String TABLE_NAME = "bagale";
        public static final String COLUMN_NAME_ID = "id";
        /**
         * Titles are stored in the column "name" and bodies in "status", so queries must use these
         * constants rather than the field names.
         */
        public static final String COLUMN_NAME_TITLE = "name";
        public static final String COLUMN_NAME_BODY = "status";
        public static final String COLUMN_NAME_IMAGEURL = "image";
        public static final String COLUMN_NAME_URL = "url";
        public static final String COLUMN_NAME_TIMESTAMP = "timeStamp";
        public static final String COLUMN_NAME_PROFILEPIC = "profilePic";
    }

    public static abstract class jiwanEntry implements BaseColumns {
        public static final String TABLE_NAME = "jiwan";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_TITLE = "name";
        public static final String COLUMN_NAME_BODY = "status";
        public static final String COLUMN_NAME_IMAGEURL = "image";
        public static final String COLUMN_NAME_URL = "url";
        public static final String COLUMN_NAME_TIMESTAMP = "timeStamp";
        public static final String COLUMN_NAME_PROFILEPIC = "profilePic";
    }

}
