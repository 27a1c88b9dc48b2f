/*
 * Keeps the app's saved items in one SQLite database of eight tables: two video tables, and for
 * DP, jokes and status items a favourite table plus a download table with the same columns. Each
 * add method maps a model's getters to columns and inserts one row. checkIsFav and deleteFav work
 * on whichever table and column the caller names. Each getAll method reads a whole table newest
 * first and rebuilds model objects from it. A DatabaseHandler must be constructed before any query
 * method runs, because they all use the static handle the constructor opens, which every instance
 * shares.
 */
package com.fensavik.app.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.fensavik.app.model.JokesListModel.JokesItem;
import com.fensavik.app.model.dp_list.DpItem;
import com.fensavik.app.model.status_list.Statusitem;
import com.fensavik.app.model.video_list.ModelVideo;

import java.util.ArrayList;

/**
 * As a SQLiteOpenHelper, the framework calls onCreate when the database file does not exist yet
 * and onUpgrade when DATABASE_VERSION is higher than the stored version, both from inside the
 * first getReadableDatabase call.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * GLobal Values
     */
    public static final int DATABASE_VERSION = 1;
    /**
     * Name of the database file; changing it opens a new, empty database instead of renaming the
     * existing one.
     */
    public static final String DATABASE_NAME = "videos";
    /**
     * Static, so the first DatabaseHandler opens it and every later instance reuses the same
     * handle instead of opening its own.
     */
    private static SQLiteDatabase db;

    //    TABLES
    public static final String TABLE_FAV_VIDEO = "fav_video";
    /**
     * This table is written by Add_To_Fav_Video and read by getAllLikedVideo, while
     * TABLE_FAV_VIDEO belongs to addToFav and getAllFav; each name ending in _D is the download
     * twin of a favourite table and is created with identical columns.
     */
    public static final String TABLE_FAVORITE_VIDEO = "Favorite_Video";
    public static final String TABLE_FAVORITE_DP = "Favorite_DP";
    public static final String TABLE_FAVORITE_DP_D = "Favorite_DP_Download";
    public static final String TABLE_FAVORITE_JOKES = "Favorite_Jokes";
    public static final String TABLE_FAVORITE_JOKES_D = "Favorite_Jokes_Download";
    public static final String TABLE_FAVORITE_STATUS = "Favorite_Status";
    public static final String TABLE_FAVORITE_STATUS_D = "Favorite_Status_Download";


    //    COMMON
    public static final String KEY_ID = "id";

    //    VIDEOS
    public static final String KEY_VIDEO_ID = "video_id";
    public static final String KEY_VIDEO_TITLE = "video_title";
    public static final String KEY_VIDEO_THUMB_IMAGE = "thumb_image";
    public static final String KEY_VIDEO_PATH = "video_path";
    /**
     * In TABLE_FAV_VIDEO this column is filled by addToFav with the view counter, and getAllFav
     * parses it back into viewCounter.
     */
    public static final String KEY_TAG_ID = "tag_id";

    //    FAV VIDEOS
    public static final String KEY_VIDEO_FAV_ID = "video_id";
    public static final String KEY_VIDEO_FAV_NAME = "name";
    public static final String KEY_VIDEO_FAV_PATH = "video";
    public static final String KEY_VIDEO_FAV_THUMB_IMAGE = "thumb";
    public static final String KEY_VIDEO_FAV_SIZE = "file_size";
    public static final String KEY_VIDEO_VIEW_COUNTER = "view_counter";
    /**
     * Created in TABLE_FAVORITE_VIDEO, but Add_To_Fav_Video does not fill it, so new rows hold
     * NULL in this column.
     */
    public static final String KEY_VIDEO_FAV_COUNTER = "download_counter";

    //    DP
    public static final String KEY_DP_FAV_ID = "dp_id";
    public static final String KEY_DP_FAV_NAME = "name";
    public static final String KEY_DP_FAV_THUMB_IMAGE = "thumb";
    /**
     * Holds the same value as the thumb column, since the add methods write getImage() into both.
     */
    public static final String KEY_DP_FAV_O_IMAGE = "image";
    public static final String KEY_DP_FAV_COUNTER = "download_counter";

    //    DP_DOWNLOAD
    public static final String KEY_DP_FAV_ID_D = "dp_id";
    public static final String KEY_DP_FAV_NAME_D = "name";
    public static final String KEY_DP_FAV_THUMB_IMAGE_D = "thumb";
    public static final String KEY_DP_FAV_O_IMAGE_D = "image";
    public static final String KEY_DP_FAV_COUNTER_D = "download_counter";

    //    JOKES
    public static final String KEY_JOKES_FAV_ID = "jokes_id";
    public static final String KEY_JOKES_FAV_NAME = "name";
    public static final String KEY_JOKES_FAV_THUMB_IMAGE = "thumb";
    public static final String KEY_JOKES_FAV_O_IMAGE = "image";
    public static final String KEY_JOKES_FAV_COUNTER = "download_counter";

    //    JOKES_DOWNLOAD
    public static final String KEY_JOKES_FAV_ID_D = "jokes_id";
    public static final String KEY_JOKES_FAV_NAME_D = "name";
    public static final String KEY_JOKES_FAV_THUMB_IMAGE_D = "thumb";
    public static final String KEY_JOKES_FAV_O_IMAGE_D = "image";
    public static final String KEY_JOKES_FAV_COUNTER_D = "download_counter";


    //    STATUS
    public static final String KEY_STATUS_FAV_ID = "status_id";
    public static final String KEY_STATUS_FAV_TEXT = "text";
    public static final String KEY_STATUS_FAV_COUNTER = "download_counter";

    //    STATUS_DOWNLOAD
    public static final String KEY_STATUS_FAV_ID_D = "status_id";
    public static final String KEY_STATUS_FAV_TEXT_D = "text";
    public static final String KEY_STATUS_FAV_COUNTER_D = "download_counter";

    /**
     * Passing null as the cursor factory gives default cursors. Only the first instance opens the
     * database; later instances keep the handle already stored in db, even if they were built with
     * a different Context.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        // On the first run getReadableDatabase creates the file and calls onCreate. It returns a
        // writable handle unless the database cannot be opened for writing, and the inserts and
        // deletes below depend on that.
        if (db == null) db = this.getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here differs from the put order in addToFav, which does not matter
        // because ContentValues names each column; the video column is never filled by addToFav
        // and stays NULL.
        String CREATE_TABLE_VIDEO = "CREATE TABLE " + TABLE_FAV_VIDEO + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , " + KEY_VIDEO_ID + " INTEGER , " + KEY_VIDEO_FAV_PATH + " TEXT , " + KEY_VIDEO_TITLE + " TEXT , " + KEY_VIDEO_THUMB_IMAGE + " TEXT , " + KEY_VIDEO_PATH + " TEXT ," + KEY_TAG_ID + " TEXT )";

        // These statements run only when the file is first created, so adding a table or column
        // later needs a higher DATABASE_VERSION; onUpgrade then rebuilds the schema and empties
        // every table.
        db.execSQL(CREATE_TABLE_VIDEO);
        // No column other than id is UNIQUE here or in any table below, so the schema does not
        // reject a second row for the same item.
        String CREATE_TABLE_FAV_VIDEO = "CREATE TABLE " + TABLE_FAVORITE_VIDEO + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , " + KEY_VIDEO_ID + " INTEGER , " + KEY_VIDEO_FAV_NAME + " TEXT , " + KEY_VIDEO_FAV_PATH + " TEXT , " + KEY_VIDEO_FAV_THUMB_IMAGE + " TEXT , " + KEY_VIDEO_FAV_SIZE + " INTEGER , " + KEY_VIDEO_VIEW_COUNTER + " INTEGER , " + KEY_VIDEO_FAV_COUNTER + " INTEGER )";
        db.execSQL(CREATE_TABLE_FAV_VIDEO);

        // The DP and jokes tables share one shape: item id, name, thumb, image and download
        // counter.
        String CREATE_TABLE_FAV_DP = "CREATE TABLE " + TABLE_FAVORITE_DP + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , " + KEY_DP_FAV_ID + " INTEGER , " + KEY_DP_FAV_NAME + " TEXT , " + KEY_DP_FAV_THUMB_IMAGE + " TEXT , " + KEY_DP_FAV_O_IMAGE + " TEXT , " + KEY_DP_FAV_COUNTER + " INTEGER )";
        db.execSQL(CREATE_TABLE_FAV_DP);

        String CREATE_TABLE_FAV_DP_D = "CREATE TABLE " + TABLE_FAVORITE_DP_D + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , " + KEY_DP_FAV_ID_D + " INTEGER , " + KEY_DP_FAV_NAME_D + " TEXT , " + KEY_DP_FAV_THUMB_IMAGE_D + " TEXT , " + KEY_DP_FAV_O_IMAGE_D + " TEXT , " + KEY_DP_FAV_COUNTER_D + " INTEGER )";
        db.execSQL(CREATE_TABLE_FAV_DP_D);

        String CREATE_TABLE_FAV_JOKES = "CREATE TABLE " + TABLE_FAVORITE_JOKES + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , " + KEY_JOKES_FAV_ID + " INTEGER , " + KEY_JOKES_FAV_NAME + " TEXT , " + KEY_JOKES_FAV_THUMB_IMAGE + " TEXT , " + KEY_JOKES_FAV_O_IMAGE + " TEXT , " + KEY_JOKES_FAV_COUNTER + " INTEGER )";
        db.execSQL(CREATE_TABLE_FAV_JOKES);

        String CREATE_TABLE_FAV_JOKES_D = "CREATE TABLE " + TABLE_FAVORITE_JOKES_D + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , " + KEY_JOKES_FAV_ID_D + " INTEGER , " + KEY_JOKES_FAV_NAME_D + " TEXT , " + KEY_JOKES_FAV_THUMB_IMAGE_D + " TEXT , " + KEY_JOKES_FAV_O_IMAGE_D + " TEXT , " + KEY_JOKES_FAV_COUNTER_D + " INTEGER )";
        db.execSQL(CREATE_TABLE_FAV_JOKES_D);

        // The status tables hold only the item id, its text and a counter, with no image columns.
        String CREATE_TABLE_FAV_STATUS = "CREATE TABLE " + TABLE_FAVORITE_STATUS + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , " + KEY_STATUS_FAV_ID + " INTEGER , " + KEY_STATUS_FAV_TEXT + " TEXT , " + KEY_STATUS_FAV_COUNTER + " INTEGER )";
        db.execSQL(CREATE_TABLE_FAV_STATUS);

        String CREATE_TABLE_FAV_STATUS_D = "CREATE TABLE " + TABLE_FAVORITE_STATUS_D + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , " + KEY_STATUS_FAV_ID_D + " INTEGER , " + KEY_STATUS_FAV_TEXT_D + " TEXT , " + KEY_STATUS_FAV_COUNTER_D + " INTEGER )";
        db.execSQL(CREATE_TABLE_FAV_STATUS_D);

    }

    /**
     * Runs when DATABASE_VERSION rises above the stored version. Every table onCreate makes is
     * dropped, losing its rows, before onCreate runs again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_FAV_VIDEO);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE_VIDEO);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE_DP);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE_DP_D);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE_JOKES);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE_JOKES_D);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE_STATUS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE_STATUS_D);
        onCreate(sqLiteDatabase);
    }

    /**
     * Writes into TABLE_FAV_VIDEO, which getAllFav reads. The view counter goes into tag_id: a
     * model with id 7 and view counter 120 is stored as video_id 7 and tag_id 120.
     */
    public void addToFav(ModelVideo model) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(KEY_VIDEO_ID, model.getId());
        contentValues.put(KEY_VIDEO_TITLE, model.getName());
        contentValues.put(KEY_VIDEO_THUMB_IMAGE, model.getThumb());
        contentValues.put(KEY_VIDEO_PATH, model.getVideo());
        contentValues.put(KEY_TAG_ID, model.getViewCounter());

        // With CONFLICT_IGNORE a conflicting insert is skipped and returns -1 instead of throwing.
        // Only the generated id is constrained, so a second call with the same model stores a
        // second row.
        long myInsertId = db.insertWithOnConflict(TABLE_FAV_VIDEO, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
        // The logged value is the new row's id, or -1 when nothing was inserted.
        Log.d("myInsertId", "" + myInsertId);
    }

    /**
     * Stores the file size and view counter together with the name, path and thumb;
     * getAllLikedVideo reads all of these back except the file size.
     */
    public void Add_To_Fav_Video(ModelVideo model) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(KEY_VIDEO_FAV_ID, model.getId());
        contentValues.put(KEY_VIDEO_FAV_PATH, model.getVideo());
        contentValues.put(KEY_VIDEO_FAV_NAME, model.getName());
        contentValues.put(KEY_VIDEO_FAV_THUMB_IMAGE, model.getThumb());
        contentValues.put(KEY_VIDEO_FAV_SIZE, model.getFileSize());
        contentValues.put(KEY_VIDEO_VIEW_COUNTER, model.getViewCounter());

        long myInsertId = db.insertWithOnConflict(TABLE_FAVORITE_VIDEO, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
        Log.d("myInsertId", "" + myInsertId);
    }

    /**
     * Writes to the favourite status table. Add_To_Fav_Status_D writes the same three values to
     * the download table, so the two lists are kept apart and one status can appear in either or
     * both.
     */
    public void Add_To_Fav_Status(Statusitem model) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(KEY_STATUS_FAV_ID, model.getId());
        contentValues.put(KEY_STATUS_FAV_TEXT, model.getText());
        contentValues.put(KEY_STATUS_FAV_COUNTER, model.getDownloadCounter());

        long myInsertId = db.insertWithOnConflict(TABLE_FAVORITE_STATUS, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
        Log.d("myInsertId", "" + myInsertId);
    }

    public void Add_To_Fav_Status_D(Statusitem model) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(KEY_STATUS_FAV_ID_D, model.getId());
        contentValues.put(KEY_STATUS_FAV_TEXT_D, model.getText());
        contentValues.put(KEY_STATUS_FAV_COUNTER_D, model.getDownloadCounter());

        long myInsertId = db.insertWithOnConflict(TABLE_FAVORITE_STATUS_D, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
        Log.d("myInsertId", "" + myInsertId);
    }

    /**
     * The single getImage() value goes into both thumb and image; getAllLikedJokes reads only
     * thumb back into the model.
     */
    public void Add_To_Fav_Jokes(JokesItem model) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(KEY_JOKES_FAV_ID, model.getId());
        contentValues.put(KEY_JOKES_FAV_NAME, model.getName());
        contentValues.put(KEY_JOKES_FAV_THUMB_IMAGE, model.getImage());
        contentValues.put(KEY_JOKES_FAV_O_IMAGE, model.getImage());
        contentValues.put(KEY_JOKES_FAV_COUNTER, model.getDownloadCounter());

        long myInsertId = db.insertWithOnConflict(TABLE_FAVORITE_JOKES, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
        Log.d("myInsertId", "" + myInsertId);
    }

    public void Add_To_Fav_Jokes_D(JokesItem model) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(KEY_JOKES_FAV_ID_D, model.getId());
        contentValues.put(KEY_JOKES_FAV_NAME_D, model.getName());
        contentValues.put(KEY_JOKES_FAV_THUMB_IMAGE_D, model.getImage());
        contentValues.put(KEY_JOKES_FAV_O_IMAGE_D, model.getImage());
        contentValues.put(KEY_JOKES_FAV_COUNTER_D, model.getDownloadCounter());

        long myInsertId = db.insertWithOnConflict(TABLE_FAVORITE_JOKES_D, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
        Log.d("myInsertId", "" + myInsertId);
    }

    /**
     * Same layout as Add_To_Fav_Jokes: getImage() fills both thumb and image.
     */
    public void Add_To_Fav_Dp(DpItem model) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(KEY_DP_FAV_ID, model.getId());
        contentValues.put(KEY_DP_FAV_NAME, model.getName());
        contentValues.put(KEY_DP_FAV_THUMB_IMAGE, model.getImage());
        contentValues.put(KEY_DP_FAV_O_IMAGE, model.getImage());
        contentValues.put(KEY_DP_FAV_COUNTER, model.getDownloadCounter());

        long myInsertId = db.insertWithOnConflict(TABLE_FAVORITE_DP, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
        Log.d("myInsertId", "" + myInsertId);
    }

    /**
     * Download twin of Add_To_Fav_Dp, writing the same values to TABLE_FAVORITE_DP_D, whose rows
     * getAllLikedDpDownload reads.
     */
    public void Add_To_Fav_Dp_D(DpItem model) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(KEY_DP_FAV_ID_D, model.getId());
        contentValues.put(KEY_DP_FAV_NAME_D, model.getName());
        contentValues.put(KEY_DP_FAV_THUMB_IMAGE_D, model.getImage());
        contentValues.put(KEY_DP_FAV_O_IMAGE_D, model.getImage());
        contentValues.put(KEY_DP_FAV_COUNTER_D, model.getDownloadCounter());

        long myInsertId = db.insertWithOnConflict(TABLE_FAVORITE_DP_D, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
        Log.d("myInsertId", "" + myInsertId);
    }

    /**
     * tablename and dbcolumnname are pasted into the SQL text, so they must be one of the TABLE_
     * and KEY_ constants; only Id is bound as a parameter. Returns true when at least one row
     * matches: checkIsFav("7", TABLE_FAVORITE_DP, KEY_DP_FAV_ID) is true if any saved DP row has
     * dp_id 7.
     */
    public boolean checkIsFav(String Id, String tablename, String dbcolumnname) {
        String selectQuery = "Select * from " + tablename + " where " + dbcolumnname + " = ?";
        Log.d("tag", "query : " + selectQuery);
        // The id is bound as text, but the column was declared INTEGER, so SQLite converts "7" to
        // 7 before comparing and the match still succeeds.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(Id)});
        // Only the row count is needed, and the cursor is closed on both branches before
        // returning.
        int counter = cursor.getCount();
        if (counter <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    /**
     * Removes every row whose column equals Id, so repeated inserts of one item are all removed at
     * once. An Id with no match deletes nothing and raises no error. The same rule on table and
     * column names applies as in checkIsFav.
     */
    public void deleteFav(String Id, String tablename, String dbcolumnname) {
        Log.d("tag", "tablename : " + tablename + "dbcolumnname : " + dbcolumnname + " id : " + Id);
        db.delete(tablename, dbcolumnname + " = ?", new String[]{String.valueOf(Id)});

    }

    /**
     * Reads TABLE_FAVORITE_STATUS newest first: rows with id 1, 2 and 3 come back in the order 3,
     * 2, 1. Values are read as strings and parsed, so a status_id or download_counter that is NULL
     * or not a number makes Integer.parseInt throw.
     */
    public ArrayList<Statusitem> getAllLikedStatus() {
        ArrayList<Statusitem> Items = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_FAVORITE_STATUS + " ORDER BY " + KEY_ID + " DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst returns false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                // getColumnIndex finds each column by name, so the column order produced by SELECT
                // * does not matter.
                String id = cursor.getString(cursor.getColumnIndex(KEY_STATUS_FAV_ID));
                String status_text = cursor.getString(cursor.getColumnIndex(KEY_STATUS_FAV_TEXT));
                String Counter = cursor.getString(cursor.getColumnIndex(KEY_STATUS_FAV_COUNTER));

                Log.d("tag", "" + id);
                Log.d("tag", "" + status_text);
                Log.d("tag", "" + Counter);

                Statusitem statusitem = new Statusitem();
                statusitem.setId(Integer.parseInt(String.valueOf(id)));
                statusitem.setText(status_text);
                statusitem.setDownloadCounter(Integer.parseInt(String.valueOf(Counter)));
                Items.add(statusitem);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return Items;

    }

    /**
     * Reads the same way as getAllLikedStatus but from TABLE_FAVORITE_STATUS_D, so favourites and
     * downloads come back as separate lists.
     */
    public ArrayList<Statusitem> getAllLikedStatusDownload() {
        ArrayList<Statusitem> Items = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_FAVORITE_STATUS_D + " ORDER BY " + KEY_ID + " DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                String id = cursor.getString(cursor.getColumnIndex(KEY_STATUS_FAV_ID_D));
                String status_text = cursor.getString(cursor.getColumnIndex(KEY_STATUS_FAV_TEXT_D));
                String Counter = cursor.getString(cursor.getColumnIndex(KEY_STATUS_FAV_COUNTER_D));

                Log.d("tag", "" + id);
                Log.d("tag", "" + status_text);
                Log.d("tag", "" + Counter);

                Statusitem statusitem = new Statusitem();
                statusitem.setId(Integer.parseInt(String.valueOf(id)));
                statusitem.setText(status_text);
                statusitem.setDownloadCounter(Integer.parseInt(String.valueOf(Counter)));
                Items.add(statusitem);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return Items;

    }

    /**
     * Reads TABLE_FAVORITE_JOKES_D newest first. The image column is read and logged, but only
     * thumb goes into the model, and rows whose thumb is empty are left out, so the list can be
     * shorter than the table.
     */
    public ArrayList<JokesItem> getAllLikedJokesDownload() {
        ArrayList<JokesItem> Items = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_FAVORITE_JOKES_D + " ORDER BY " + KEY_ID + " DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                String id = cursor.getString(cursor.getColumnIndex(KEY_JOKES_FAV_ID_D));
                String namre = cursor.getString(cursor.getColumnIndex(KEY_JOKES_FAV_NAME_D));
                String thumbImage = cursor.getString(cursor.getColumnIndex(KEY_JOKES_FAV_THUMB_IMAGE_D));
                String Image = cursor.getString(cursor.getColumnIndex(KEY_JOKES_FAV_O_IMAGE_D));
                String Counter = cursor.getString(cursor.getColumnIndex(KEY_JOKES_FAV_COUNTER_D));

                Log.d("tag", "" + id);
                Log.d("tag", "" + namre);
                Log.d("tag", "" + thumbImage);
                Log.d("tag", "" + Image);
                Log.d("tag", "" + Counter);

                // An item saved with an empty image string is stored but never listed here, while
                // checkIsFav still finds it.
                if (!thumbImage.equals("")) {
                    JokesItem jokesItem = new JokesItem();
                    jokesItem.setId(Integer.parseInt(String.valueOf(id)));
                    jokesItem.setName(namre);
                    jokesItem.setImage(thumbImage);
                    jokesItem.setDownloadCounter(Integer.parseInt(String.valueOf(Counter)));
                    Items.add(jokesItem);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return Items;

    }

    /**
     * Reads TABLE_FAVORITE_JOKES the same way as the download version: a row with jokes_id 12 and
     * download_counter 4 becomes a JokesItem with id 12, the thumb as its image and
     * downloadCounter 4.
     */
    public ArrayList<JokesItem> getAllLikedJokes() {
        ArrayList<JokesItem> Items = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_FAVORITE_JOKES + " ORDER BY " + KEY_ID + " DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                String id = cursor.getString(cursor.getColumnIndex(KEY_JOKES_FAV_ID));
                String namre = cursor.getString(cursor.getColumnIndex(KEY_JOKES_FAV_NAME));
                String thumbImage = cursor.getString(cursor.getColumnIndex(KEY_JOKES_FAV_THUMB_IMAGE));
                String Image = cursor.getString(cursor.getColumnIndex(KEY_JOKES_FAV_O_IMAGE));
                String Counter = cursor.getString(cursor.getColumnIndex(KEY_JOKES_FAV_COUNTER));

                Log.d("tag", "" + id);
                Log.d("tag", "" + namre);
                Log.d("tag", "" + thumbImage);
                Log.d("tag", "" + Image);
                Log.d("tag", "" + Counter);

                if (!thumbImage.equals("")) {
                    JokesItem jokesItem = new JokesItem();
                    jokesItem.setId(Integer.parseInt(String.valueOf(id)));
                    jokesItem.setName(namre);
                    // The thumb can stand in for the image because the add methods store the same
                    // getImage() value in both columns.
                    jokesItem.setImage(thumbImage);
                    jokesItem.setDownloadCounter(Integer.parseInt(String.valueOf(Counter)));
                    Items.add(jokesItem);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return Items;

    }

    /**
     * Reads TABLE_FAVORITE_DP_D newest first into DpItem objects, using the same empty-thumb
     * filter and thumb-as-image mapping as the jokes readers.
     */
    public ArrayList<DpItem> getAllLikedDpDownload() {
        ArrayList<DpItem> Items = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_FAVORITE_DP_D + " ORDER BY " + KEY_ID + " DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                String id = cursor.getString(cursor.getColumnIndex(KEY_DP_FAV_ID_D));
                String namre = cursor.getString(cursor.getColumnIndex(KEY_DP_FAV_NAME_D));
                String thumbImage = cursor.getString(cursor.getColumnIndex(KEY_DP_FAV_THUMB_IMAGE_D));
                String Image = cursor.getString(cursor.getColumnIndex(KEY_DP_FAV_O_IMAGE_D));
                String Counter = cursor.getString(cursor.getColumnIndex(KEY_DP_FAV_COUNTER_D));

                Log.d("tag", "" + id);
                Log.d("tag", "" + namre);
                Log.d("tag", "" + thumbImage);
                Log.d("tag", "" + Image);
                Log.d("tag", "" + Counter);

                if (!thumbImage.equals("")) {
                    DpItem dpItem = new DpItem();
                    dpItem.setId(Integer.parseInt(String.valueOf(id)));
                    dpItem.setName(namre);
                    dpItem.setImage(thumbImage);
                    dpItem.setDownloadCounter(Integer.parseInt(String.valueOf(Counter)));
                    Items.add(dpItem);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return Items;

    }

    /**
     * Favourite version of getAllLikedDpDownload, reading TABLE_FAVORITE_DP, which Add_To_Fav_Dp
     * fills.
     */
    public ArrayList<DpItem> getAllLikedDp() {
        ArrayList<DpItem> Items = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_FAVORITE_DP + " ORDER BY " + KEY_ID + " DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                String id = cursor.getString(cursor.getColumnIndex(KEY_DP_FAV_ID));
                String namre = cursor.getString(cursor.getColumnIndex(KEY_DP_FAV_NAME));
                String thumbImage = cursor.getString(cursor.getColumnIndex(KEY_DP_FAV_THUMB_IMAGE));
                String Image = cursor.getString(cursor.getColumnIndex(KEY_DP_FAV_O_IMAGE));
                String Counter = cursor.getString(cursor.getColumnIndex(KEY_DP_FAV_COUNTER));

                Log.d("tag", "" + id);
                Log.d("tag", "" + namre);
                Log.d("tag", "" + thumbImage);
                Log.d("tag", "" + Image);
                Log.d("tag", "" + Counter);

                // Rows with an empty thumb are stored but left out of the list.
                if (!thumbImage.equals("")) {
                    DpItem dpItem = new DpItem();
                    dpItem.setId(Integer.parseInt(String.valueOf(id)));
                    dpItem.setName(namre);
                    dpItem.setImage(thumbImage);
                    dpItem.setDownloadCounter(Integer.parseInt(String.valueOf(Counter)));
                    Items.add(dpItem);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return Items;

    }

    /**
     * Rebuilds ModelVideo objects from TABLE_FAVORITE_VIDEO, newest first. file_size and
     * download_counter are not set on the model.
     */
    public ArrayList<ModelVideo> getAllLikedVideo() {
        ArrayList<ModelVideo> modelVideoArrayList = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_FAVORITE_VIDEO + " ORDER BY " + KEY_ID + " DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                String video_id = cursor.getString(cursor.getColumnIndex(KEY_VIDEO_FAV_ID));
                String video_name = cursor.getString(cursor.getColumnIndex(KEY_VIDEO_FAV_NAME));
                String video_thumb = cursor.getString(cursor.getColumnIndex(KEY_VIDEO_FAV_THUMB_IMAGE));
                String video_file = cursor.getString(cursor.getColumnIndex(KEY_VIDEO_FAV_PATH));
                String video_counter = cursor.getString(cursor.getColumnIndex(KEY_VIDEO_VIEW_COUNTER));

                Log.d("tag", "" + video_id);
                Log.d("tag", "" + video_name);
                Log.d("tag", "" + video_thumb);
                Log.d("tag", "" + video_file);
                Log.d("tag", "" + video_counter);

                if (!video_thumb.equals("")) {
                    ModelVideo modelVideo = new ModelVideo();
                    modelVideo.setId(Integer.parseInt(String.valueOf(video_id)));
                    modelVideo.setName(video_name);
                    modelVideo.setThumb(video_thumb);
                    modelVideo.setVideo(video_file);
                    // view_counter is read as text and parsed, so a row saved with viewCounter 250
                    // gives 250 again.
                    modelVideo.setViewCounter(Integer.parseInt(String.valueOf(video_counter)));
                    modelVideoArrayList.add(modelVideo);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        return modelVideoArrayList;

    }

    /**
     * Reads TABLE_FAV_VIDEO, the table addToFav writes, not TABLE_FAVORITE_VIDEO. Unlike the other
     * readers it logs nothing, and it applies the same empty-thumb filter.
     */
    public ArrayList<ModelVideo> getAllFav() {
        ArrayList<ModelVideo> modelVideoArrayList = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_FAV_VIDEO + " ORDER BY " + KEY_ID + " DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                String video_id = cursor.getString(cursor.getColumnIndex(KEY_VIDEO_ID));
                String video_name = cursor.getString(cursor.getColumnIndex(KEY_VIDEO_TITLE));
                String video_thumb = cursor.getString(cursor.getColumnIndex(KEY_VIDEO_THUMB_IMAGE));
                String video_file = cursor.getString(cursor.getColumnIndex(KEY_VIDEO_PATH));
                // tag_id was declared TEXT, so a counter put in as 120 is stored as the text
                // "120", and parseInt turns it back into 120.
                String video_counter = cursor.getString(cursor.getColumnIndex(KEY_TAG_ID));

                if (!video_thumb.equals("")) {
                    ModelVideo modelVideo = new ModelVideo();
                    modelVideo.setId(Integer.parseInt(String.valueOf(video_id)));
                    modelVideo.setName(video_name);
                    modelVideo.setThumb(video_thumb);
                    modelVideo.setVideo(video_file);
                    modelVideo.setViewCounter(Integer.parseInt(String.valueOf(video_counter)));
                    modelVideoArrayList.add(modelVideo);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        return modelVideoArrayList;

    }
}
