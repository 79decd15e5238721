/*
 * Persists favorite flags for image files in one SQLite table, imagemetadata, keyed by the file's
 * absolute path in uri with an integer favoritestatus. Each public method opens the writable
 * database, hands that handle to private helpers and closes it in a finally block; failures are
 * logged and turned into a default result such as false, an empty list or the unchanged list of
 * paths. Toggling inserts a row with status 1 when none exists and deletes the row otherwise, so
 * the presence of a row is what marks a favorite. Listing favorites also deletes rows whose file
 * no longer exists on disk.
 */
package com.tools.screenshot.favorites;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tools.screenshot.logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Access to the db for storing favorites images
 */
public class FavoritesDatabase extends SQLiteOpenHelper {

    /** Logger */
    private static final Logger LOG = new Logger(FavoritesDatabase.class.getSimpleName());

    private Context context;


    public FavoritesDatabase(Context context) {
        // Database file Images.db at schema version 1; the null factory selects the default cursor
        // factory.
        super(context, "Images.db", null, 1);

        this.context = context;
    }

    private int readFavoriteStatus(Cursor c) {
        int index = c.getColumnIndex("favoritestatus");
        return c.getInt(index);
    }

    /**
     * Builds one placeholder per file, so fileCount must not exceed files.size(); for three files
     * the selection is uri IN (?,?,?) with the three absolute paths as arguments. The result has
     * one entry per element of files, in the same order and including duplicates, and a path with
     * no row is reported as not favorite.
     */
    private List<FavoriteImage> queryFavoriteStatuses(SQLiteDatabase db, List<File> files, int fileCount) {
        String[] whereValues = new String[fileCount];
        StringBuilder sb = new StringBuilder("uri");
        sb.append(" IN (");

        for (int i = 0; i < fileCount; i++) {
            File f = files.get(i);
            String path = f.getAbsolutePath();

            whereValues[i] = path;

            if (i == 0)
                sb.append('?');
            else
                sb.append(",?");
        }
        sb.append(')');

        String columns[] = { "favoritestatus", "uri" };
        String selection = sb.toString();
        // query data from db
        Map<String, Boolean> map = new HashMap<>();
        // Status 1 maps to true and any other stored value to false; uri is the primary key, so
        // each path appears at most once in the map.
        try (Cursor c = db.query("imagemetadata", columns, selection, whereValues, null, null, null)) {
            if (c.moveToFirst()) {
                do {
                    map.put(readUri(c), readFavoriteStatus(c) == 1);
                } while(c.moveToNext());
            }
        }

        List<FavoriteImage> retVal = new ArrayList<>();

        // correlate the db result with the input-parameters
        for (File f : files) {
            String path = f.getAbsolutePath();
            Boolean dbResult = map.get(path);
            retVal.add(new FavoriteImage(f, dbResult == null ? false : dbResult));
        }

        return retVal;
    }

    /**
     * SQLiteDatabase.insert reports errors, including a duplicate uri on the primary key, by
     * returning -1, so success is judged by the returned row id rather than by the absence of an
     * exception.
     */
    private boolean addFavorite(SQLiteDatabase db, String path) {
        ContentValues data = new ContentValues();
        data.put("uri", path);
        data.put("favoritestatus", 1);

        long id = -1;
        try {
            id = db.insert("imagemetadata", null, data);
        } catch (Exception e) {
            LOG.error(e, "addToFavorites failed for path=%s", path);
        }
        return id != -1;
    }

    private String readUri(Cursor cursor) {
        int index = cursor.getColumnIndex("uri");
        return cursor.getString(index);
    }

    private boolean removeFavorite(SQLiteDatabase db, String path) {
        String whereClause = String.format("%s=?", "uri");
        String[] whereArgs = { path };

        int deleted = 0;
        try {
            deleted = db.delete("imagemetadata", whereClause, whereArgs);
        } catch (Exception e) {
            LOG.error(e, "removeFromFavorites failed for path=%s", path);
        }

        // Since uri is the primary key, at most one row matches; zero deleted rows counts as
        // failure.
        return deleted == 1;
    }

    /**
     * Any existing row is removed whatever its favoritestatus value, so a row stored with status 0
     * is deleted rather than set to 1.
     */
    private boolean toggleEntry(SQLiteDatabase db, String path) {
        if (hasEntry(db, path)) {
            return removeFavorite(db, path);
        }

        return addFavorite(db, path);
    }

    private boolean hasEntry(SQLiteDatabase db, final String path) {
        boolean isEntryInTbl = false;
        final String columns[] = { "uri" };
        final String selection = String.format("%s=?", "uri");
        String args[] = { path };

        try (Cursor cursor = db.query("imagemetadata", columns, selection, args, null, null, null)) {
            // moveToFirst is true when at least one row matches the path.
            isEntryInTbl = cursor.moveToFirst();
        }

        return isEntryInTbl;
    }

    /**
     * Unlike hasEntry this reads the stored status: a missing row, a status other than 1, or a
     * query error all give false.
     */
    private boolean isFavoriteInDb(SQLiteDatabase db, String path) {
        boolean isFavorite = false;
        Cursor cursor = null;

        try {
            String sql = String.format("SELECT * FROM %s WHERE %s=?", "imagemetadata", "uri");
            cursor = db.rawQuery(sql, new String[]{ path });

            if (cursor.moveToFirst()) {
                isFavorite = readFavoriteStatus(cursor) == 1;
            }

        } catch (Exception e) {
            LOG.error(e, "isFavorite failed for path=%s", path);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return isFavorite;
    }

    /**
     * Every row whose file still exists is returned as a favorite without reading favoritestatus;
     * rows whose path no longer names an existing file are gathered and removed through
     * deleteEntries once the scan ends. Any failure yields an empty list.
     */
    public List<FavoriteImage> getFavorites() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String query;
        List<FavoriteImage> favorites;

        query = "select * from imagemetadata";
        try {
            db = this.getWritableDatabase();
            cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                favorites = new ArrayList<>(cursor.getCount());
                List<String> invalid = new ArrayList<>();

                do {
                    String uri = cursor.getString(cursor.getColumnIndex("uri"));
                    final File f = new File(uri);

                    if (f.exists()) {
                        FavoriteImage item = new FavoriteImage(f, true);
                        favorites.add(item);

                    } else {
                        // we know it is a db entry that is invalid
                        invalid.add(uri);
                    }
                } while(cursor.moveToNext());

                // Missing files are deleted in one batch after the scan; an empty list is skipped
                // because deleteEntries treats it as an error and logs it.
                if (!invalid.isEmpty()) {
                    deleteEntries(invalid);
                }
            } else {
                favorites = new ArrayList<>();
            }
        } catch (Exception ex) {
            LOG.error(ex, "getFavorites(): failed query=%s", query);
            favorites = new ArrayList<>();
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return favorites;
    }

    /**
     * Reads the {@link FavoriteImage} statuses from the data base.
     *
     * @param files A possibly null or empty list of files for which the favorite status will be queried.
     * @return A non-null list of {@link FavoriteImage}s with set favorite status (false if no status exists or true if received from db),
     *         empty if the query failed
     */
    public List<FavoriteImage> getFavoriteStatus(List<File> files) {
        // A null or empty input returns an empty list without opening the database.
        final int fileCount = files == null ? 0 : files.size();
        if (fileCount == 0)
            return new ArrayList<>();

        // Stays empty if queryFavoriteStatuses throws, so a failed query returns an empty list
        // rather than entries with a false status.
        List<FavoriteImage> result = new ArrayList<>();
        SQLiteDatabase db = null;

        try {
            db = this.getWritableDatabase();
            result = queryFavoriteStatuses(db, files, fileCount);
        } catch (Exception e) {
            LOG.error(e, "getFavoriteStatus failed for files=%s", files);
        } finally {
            if (db != null)
                db.close();
        }

        return result;
    }

    /**
     * Returns true, if the image is present in the db, and has the fav-status == true
     */
    public boolean isFavorite(File f) {
        // f must be non-null: getAbsolutePath is called before any error handling.
        String path = f.getAbsolutePath();
        return isPathFavorite(path);
    }

    /**
     * Reads the entry in the db; returns false for a null or empty path or on failure.
     */
    public boolean isPathFavorite(String path) {
        SQLiteDatabase db = null;
        boolean isFavorite = false;

        try {
            // Thrown inside the try so an invalid path is logged and the method returns false
            // instead of propagating.
            if (path == null || path.isEmpty())
                throw new IllegalArgumentException("path is null or empty");

            db = this.getWritableDatabase();
            if (db == null)
                throw new RuntimeException("db is null");

            isFavorite = isFavoriteInDb(db, path);
        } catch (Exception e) {
            LOG.error(e, "isFavorite(): path=%s failed", path);
        } finally {
            if (db != null)
                db.close();
        }

        return isFavorite;
    }

    /**
     * Toggles the favorite status for the provided {@code path}.
     * If no entry exists, a new entry will be created.
     * If a previous entry exists, the entry will be removed from the db.
     *
     * @param paths A non-null list of paths for which the toggle will be used.
     *
     * @return A List with paths that couldn't be toggled
     */
    public List<String> toggleFavorites(List<String> paths) {
        // Unlike the other public methods this check sits outside the try, so a null or empty list
        // throws to the caller.
        if (paths == null || paths.isEmpty())
            throw new IllegalArgumentException("path is required");

        SQLiteDatabase db = null;
        // Starts as a copy of all paths and loses one occurrence per successful toggle; for [a, b]
        // where a toggles and b fails, the result is [b]. If an exception aborts the loop, the
        // failing path and all paths not yet visited remain. A path given twice is toggled twice,
        // ending in its original state if both succeed.
        List<String> retVal = new ArrayList<>(paths);

        try {
            db = this.getWritableDatabase();

            for (String path : paths) {
                boolean isOk = toggleEntry(db, path);
                if (isOk) {
                    // remove all successful paths -> only errors are remaining
                    retVal.remove(path);
                }
            }
        } catch (Exception e) {
            LOG.error(e, "toggle favorite status failed for paths=%s", paths);
        } finally {
            if (db != null)
                db.close();
        }

        return retVal;
    }

    public boolean toggleFavorite(File f) {
        List<String> paths = new ArrayList<>();
        paths.add(f.getAbsolutePath());

        // Success means the single path did not come back in the error list.
        List<String> err = toggleFavorites(paths);
        return err.isEmpty();
    }

    /**
     * Each path is deleted in its own try, so one failing deletion does not stop the rest;
     * failures are only logged and nothing is reported to the caller. A null or empty list is
     * logged and ignored.
     */
    public void deleteEntries(final List<String> paths) {
        SQLiteDatabase db = null;

        try {
            if (paths == null || paths.isEmpty())
                throw new IllegalArgumentException("paths is null or empty");

            db = this.getWritableDatabase();
            if (db == null)
                throw new RuntimeException("db is null");

            for (String path : paths) {
                try {
                    db.delete("imagemetadata", "uri=?", new String[]{path});
                } catch (Exception ex) {
                    LOG.error(ex, "deletion failed where=%s", "uri=?");
                }
            }

        } catch (Exception ex) {
            LOG.error(ex, "deleteEntries(): failed paths=%s", paths);
        } finally {
            if (db != null)
                db.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // uri as primary key guarantees one row per path, which hasEntry, removeFavorite and the
        // map built in queryFavoriteStatuses rely on.
        sqLiteDatabase.execSQL("CREATE TABLE imagemetadata(uri TEXT PRIMARY KEY, favoritestatus INTEGER)");
    }

    /**
     * No migration steps; the helper is constructed with version 1, the version onCreate creates.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
