/*
 * Opens the article database through SQLiteAssetHelper, which supplies a prebuilt ArticleReader.db
 * from the app's assets.
 */
package com.valvavio.FeelMyLoveMarathi.Model;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseOpenHelper extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "ArticleReader.db";
    private static final int DATABASE_VERSION = 1;
    public DatabaseOpenHelper(Context context) {
        // A null cursor factory means default cursors are used.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
