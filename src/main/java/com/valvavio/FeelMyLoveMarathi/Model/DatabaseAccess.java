/*
 * Wraps one shared SQLite database whose message tables hold an id, title, body, image URL, URL,
 * timestamp and profile picture, encrypting the body with the stored key on insert and decrypting
 * it in every read that builds RaviMessages objects. getInstance must be called first and open()
 * before any query or insert, because every call works through the database field that open()
 * sets; close() releases it. The reads return a whole table newest-first, a limited newest-first
 * set, an inclusive id range, one row by id, or the rows whose decrypted body contains a search
 * string, and each fills RaviMessages from the cursor in the same way.
 */
package com.valvavio.FeelMyLoveMarathi.Model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valvavio.FeelMyLoveMarathi.Util.Encypter;

import java.util.ArrayList;
import java.util.List;

public class DatabaseAccess {
    /**
     * Built once in the constructor and used only by open() to obtain the database.
     */
    private SQLiteOpenHelper openHelper;
    /**
     * Null until open() runs; each query method dereferences it without a check.
     */
    private SQLiteDatabase database;
    /**
     * Process-wide instance, set by the first getInstance call and kept from then on.
     */
    private static DatabaseAccess instance;
    /**
     * The same key encrypts bodies in insertArticles and decrypts them in every read that fills
     * RaviMessages.
     */
    String ravikey;

    /**
     * Private constructor to aviod object creation from outside classes.
     *
     * @param context
     */
    private DatabaseAccess(Context context, String key) {
        this.openHelper = new DatabaseOpenHelper(context);
        ravikey = key;
    }

    /**
     * Return a singleton instance of DatabaseAccess.
     *
     * @param context the Context
     * @return the instance of DabaseAccess
     */
    public static DatabaseAccess getInstance(Context context, String key) {
        // Only the first call builds the instance; later calls return it unchanged, so the context
        // and key passed to them have no effect.
        if (instance == null) {
            instance = new DatabaseAccess(context, key);
        }
        return instance;
    }

    /**
     * Open the database connection.
     */
    public void open() {
        // getWritableDatabase opens the file through the helper, creating or upgrading it first
        // when needed.
        this.database = openHelper.getWritableDatabase();
    }

    /**
     * Close the database connection.
     */
    public void close() {
        // Lets close() run before open(); the field keeps the closed database, so open() must run
        // again before further queries.
        if (database != null) {
            this.database.close();
        }
    }

    /**
     * Read all quotes from the database.
     *
     * @return a List of quotes
     */
    public List<String> getQuotes() {
        // Reads only the first column of each row in the article table, as the stored string with
        // no decryption.
        List<String> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM " +
                ArticleReaderContract.ArticleEntry.TABLE_NAME, null);
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }


    /**
     * Returns at most 1000 rows, highest id first.
     */
    public ArrayList<RaviMessages> readArticles(String tablename) {
        // Columns to return
        final String[] projection = {
                ArticleReaderContract.ArticleEntry.COLUMN_NAME_ID,
                ArticleReaderContract.ArticleEntry.COLUMN_NAME_TITLE,
                ArticleReaderContract.ArticleEntry.COLUMN_NAME_BODY,
                ArticleReaderContract.ArticleEntry.COLUMN_NAME_IMAGEURL,
                ArticleReaderContract.ArticleEntry.COLUMN_NAME_URL,
                ArticleReaderContract.ArticleEntry.COLUMN_NAME_TIMESTAMP,
                ArticleReaderContract.ArticleEntry.COLUMN_NAME_PROFILEPIC
        };

        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                ArticleReaderContract.ArticleEntry.COLUMN_NAME_ID  + " DESC LIMIT 1000";

        // The LIMIT rides inside the sort-order string, so it is appended after the ORDER BY
        // column in the generated SQL.
        final Cursor cursor = database.query(tablename, projection,
                null, null ,
                null, null, sortOrder);

        ArrayList<RaviMessages> articles = new ArrayList<RaviMessages>();
        // A fresh cursor sits before the first row, so moveToNext reaches each row in turn with no
        // moveToFirst; no rows gives an empty list.
        while (cursor.moveToNext()) {
            RaviMessages article = new RaviMessages();
            // The id column is looked up with getColumnIndexOrThrow, which throws if the table has
            // no such column.
            article.setId(cursor.getInt(cursor.getColumnIndexOrThrow(ArticleReaderContract.ArticleEntry.COLUMN_NAME_ID)));
            article.setName(cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_TITLE)));
            article.setStatus(Encypter.decrpt(
                    cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_BODY)), ravikey));
            article.setImageUrl(cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_IMAGEURL)));
            article.setProfilePic(cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_PROFILEPIC)));

            article.setUrl(cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_URL)));
            article.setTimeStamp(cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_TIMESTAMP)));
            articles.add(article);
        }
        cursor.close();
        return articles;
    }


    /**
     * The result always holds exactly two lists: index 0 for the article table and index 1 for the
     * jiwan table, either of which may be empty.
     */
    public ArrayList<ArrayList<RaviMessages>> searchAllArticles(String searchString) {
        ArrayList<ArrayList<RaviMessages>> articles = new ArrayList<ArrayList<RaviMessages>>();
        articles.add(searchStringinTable(ArticleReaderContract.ArticleEntry.TABLE_NAME,searchString));
        articles.add(searchStringinTable(ArticleReaderContract.jiwanEntry.TABLE_NAME,searchString));
        return articles;
    }

    /**
     * Reads every row of the table with no SQL filter and keeps those whose decrypted body
     * contains searchString, newest first.
     */
    private ArrayList<RaviMessages> searchStringinTable(String tablename, String searchString){


        final String[] projection = {
                ArticleReaderContract.ArticleEntry.COLUMN_NAME_ID,
                ArticleReaderContract.ArticleEntry.COLUMN_NAME_TITLE,
                ArticleReaderContract.ArticleEntry.COLUMN_NAME_BODY,
                ArticleReaderContract.ArticleEntry.COLUMN_NAME_IMAGEURL,
                ArticleReaderContract.ArticleEntry.COLUMN_NAME_URL,
                ArticleReaderContract.ArticleEntry.COLUMN_NAME_TIMESTAMP,
                ArticleReaderContract.ArticleEntry.COLUMN_NAME_PROFILEPIC
        };


        // No LIMIT here, unlike readArticles, so the whole table is read and decrypted on every
        // search.
        String sortOrder =
                ArticleReaderContract.ArticleEntry.COLUMN_NAME_ID  + " DESC";

        // The body is stored encrypted, so the search string is matched against the decrypted text.
        final Cursor cursor = database.query(tablename, projection,
                null, null ,
                null, null, sortOrder);

        ArrayList<RaviMessages> articles = new ArrayList<RaviMessages>();
        while (cursor.moveToNext()) {
            RaviMessages article = new RaviMessages();
            article.setId(cursor.getInt(cursor.getColumnIndexOrThrow(ArticleReaderContract.ArticleEntry.COLUMN_NAME_ID)));
            article.setName(cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_TITLE)));
            article.setStatus(Encypter.decrpt(
                    cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_BODY)), ravikey));
            article.setImageUrl(cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_IMAGEURL)));
            article.setProfilePic(cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_PROFILEPIC)));
            article.setUrl(cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_URL)));
            article.setTimeStamp(cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_TIMESTAMP)));
            // String.contains is case-sensitive, and an empty search string matches every row.
            if (article.getStatus().contains(searchString)) {
                articles.add(article);
            }
        }
        cursor.close();
        return articles;
    }

    /**
     * Returns the first column of the row with the highest id, or 0 for an empty table; with ids 1
     * to 120 it returns 120, provided id is the first column.
     */
    public int getTopDatabaseId(String tablename) {
        String q = "select * from " + tablename + " ORDER BY " + ArticleReaderContract.ArticleEntry.COLUMN_NAME_ID + " DESC LIMIT 1";

        Cursor mCursor = database.rawQuery(q, null);
        try {
            mCursor.moveToFirst();

            // getCount is checked because on an empty cursor moveToFirst leaves no row to read
            // from.
            if (mCursor.getCount() != 0)
                return mCursor.getInt(0);
            else return 0;
        } finally {
            // The finally block closes the cursor on both return paths.
            mCursor.close();
        }
    }



    /**
     * Returns the rows whose id lies between from and to, both bounds inclusive, in ascending id
     * order; for example from "51" and to "100" gives ids 51 to 100, the range of an IndexElements
     * block with id 2.
     */
    public ArrayList<RaviMessages> readArticlesFromTO(String tablename, String from, String to) {
        // from and to are spliced into the SQL text as given, so they must be numeric strings.
        String q = "select * from " +  tablename + " WHERE " + ArticleReaderContract.ArticleEntry.COLUMN_NAME_ID
                +" >=" + from + " AND  "
                + ArticleReaderContract.ArticleEntry.COLUMN_NAME_ID +  " <= " + to
                +" ORDER BY " + ArticleReaderContract.ArticleEntry.COLUMN_NAME_ID + "  ";

        final Cursor cursor = database.rawQuery(q, null);
        ArrayList<RaviMessages> articles = new ArrayList<RaviMessages>();
        while (cursor.moveToNext()) {
            RaviMessages article = new RaviMessages();
            article.setId(cursor.getInt(cursor.getColumnIndexOrThrow(ArticleReaderContract.ArticleEntry.COLUMN_NAME_ID)));
            article.setName(cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_TITLE)));
            article.setStatus(Encypter.decrpt(
                    cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_BODY)), ravikey));
            article.setImageUrl(cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_IMAGEURL)));
            article.setProfilePic(cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_PROFILEPIC)));
            article.setUrl(cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_URL)));
            article.setTimeStamp(cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_TIMESTAMP)));
            articles.add(article);
        }
        cursor.close();
        return articles;
    }

    /**
     * Writes one row per message with its own id and an encrypted body; outside a transaction each
     * insert commits by itself.
     */
    public void insertArticles(List<RaviMessages> articles, String tablename) {

        for (RaviMessages article : articles) {
            ContentValues values = new ContentValues();
            values.put(ArticleReaderContract.ArticleEntry.COLUMN_NAME_ID, article.getId());
            values.put(ArticleReaderContract.ArticleEntry.COLUMN_NAME_TITLE, article.getName());
            values.put(ArticleReaderContract.ArticleEntry.COLUMN_NAME_BODY, Encypter.encypt(article.getStatus(), ravikey));
            values.put(ArticleReaderContract.ArticleEntry.COLUMN_NAME_IMAGEURL, article.getImageUrl());
            values.put(ArticleReaderContract.ArticleEntry.COLUMN_NAME_TIMESTAMP, article.getTimeStamp());
            values.put(ArticleReaderContract.ArticleEntry.COLUMN_NAME_URL, article.getUrl());
            values.put(ArticleReaderContract.ArticleEntry.COLUMN_NAME_PROFILEPIC, article.getProfilePic());
            // insert reports a failed row, such as a clashing id, by returning -1 instead of
            // throwing, and the loop goes on to the next message.
            database.insert(tablename, null, values);
        }
    }



    /**
     * count is spliced into the LIMIT, so "20" returns the 20 highest ids, newest first.
     */
    public ArrayList<RaviMessages> readLimitedArticles(String tablename, String count) {
        // Columns to return
        final String[] projection = {
                ArticleReaderContract.ArticleEntry.COLUMN_NAME_ID,
                ArticleReaderContract.ArticleEntry.COLUMN_NAME_TITLE,
                ArticleReaderContract.ArticleEntry.COLUMN_NAME_BODY,
                ArticleReaderContract.ArticleEntry.COLUMN_NAME_IMAGEURL,
                ArticleReaderContract.ArticleEntry.COLUMN_NAME_URL,
                ArticleReaderContract.ArticleEntry.COLUMN_NAME_TIMESTAMP,
                ArticleReaderContract.ArticleEntry.COLUMN_NAME_PROFILEPIC
        };

        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                ArticleReaderContract.ArticleEntry.COLUMN_NAME_ID  + " DESC LIMIT " + count;

        final Cursor cursor = database.query(tablename, projection,
                null, null ,
                null, null, sortOrder);

        ArrayList<RaviMessages> articles = new ArrayList<RaviMessages>();
        while (cursor.moveToNext()) {
            RaviMessages article = new RaviMessages();
            article.setId(cursor.getInt(cursor.getColumnIndexOrThrow(ArticleReaderContract.ArticleEntry.COLUMN_NAME_ID)));
            article.setName(cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_TITLE)));
            article.setStatus(Encypter.decrpt(
                    cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_BODY)), ravikey));
            article.setImageUrl(cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_IMAGEURL)));
            article.setProfilePic(cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_PROFILEPIC)));
            article.setUrl(cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_URL)));
            article.setTimeStamp(cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_TIMESTAMP)));
            articles.add(article);
        }
        cursor.close();
        return articles;
    }

    /**
     * Looks up a single row whose id equals the given string and returns null when no row matches,
     * so callers must handle null.
     */
    public RaviMessages getIndexedRaviMessage(String id, String tablename) {

        String q = "select * from " + tablename + " where id =" + id;
        Cursor cursor = database.rawQuery(q, null);
        // moveToFirst positions the cursor on the only expected row before any column is read.
        cursor.moveToFirst();
        RaviMessages article = null;
        // Builds the message only when a row exists; otherwise article stays null.
        if (cursor.getCount() != 0) {
            article = new RaviMessages();
            article.setId(cursor.getInt(cursor.getColumnIndexOrThrow(ArticleReaderContract.ArticleEntry.COLUMN_NAME_ID)));
            article.setName(cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_TITLE)));
            article.setStatus(Encypter.decrpt(
                    cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_BODY)),ravikey));
            article.setImageUrl(cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_IMAGEURL)));
            article.setProfilePic(cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_PROFILEPIC)));
            article.setUrl(cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_URL)));
            article.setTimeStamp(cursor.getString(cursor.getColumnIndex(ArticleReaderContract.ArticleEntry.COLUMN_NAME_TIMESTAMP)));

        }
        cursor.close();
        return article;
    }
}
