/*
 * A ContentProvider registered under MediaStore.AUTHORITY and backed by an in-memory SQLite images
 * table with _id, _data and date_modified columns; install() must run before any resolver call
 * reaches it. Queries and deletes act on one row when the URI ends in a row id, and on the
 * caller's selection otherwise. Inserts return the URI with the new id appended; updates are
 * refused.
 */
package com.tools.screenshot;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

/**
 * The device's MediaStore images table as the app's target devices kept it: one row per image, found
 * and written by its _data path. Tests install it, since Robolectric has no media provider of that
 * kind.
 */
public class TestMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    public static void install() {
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // create(null) opens an in-memory database, so rows last only as long as this provider
        // instance.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images(_id INTEGER PRIMARY KEY, _data TEXT, date_modified INTEGER)");
        return true;
    }

    /** A URI ending in a row id stands for that row alone. */
    private static String where(Uri uri, String selection) {
        String id = uri.getLastPathSegment();
        // Example: a URI ending in /media/7 gives "_id=7" and the caller's selection is dropped,
        // while a URI ending in /media keeps the selection.
        return id != null && id.matches("\\d+") ? "_id=" + id : selection;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query("images", projection, where(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the URI, so that URI can be passed back to query or delete
        // to reach that row alone.
        return ContentUris.withAppendedId(uri, db.insert("images", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("images", where(uri, selection), args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as PNG, the format make writes.
        return "image/png";
    }
}
