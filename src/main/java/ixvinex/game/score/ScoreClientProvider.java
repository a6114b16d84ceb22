/*
 * Exposes the local score table through a ContentProvider. initUriMatcher must run before any
 * query, insert or delete, since all three go through the static matcher, and onCreate only sets
 * up the SQLite helper, which creates the table on first open. Query and insert accept only the
 * whole-table URI, delete also accepts a single-row URI, and update always throws.
 */
package ixvinex.game.score;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The local scores behind ScoreClient.Score.CONTENT_URI, in table "score" of "score.db".
 * The URI matcher is built by initUriMatcher once ScoreClient.AUTHORITY is set.
 */
public class ScoreClientProvider extends ContentProvider {

    private static final String TABLE = "score";
    private static final int SCORES = 1;
    private static final int SCORE_ID = 2;
    /**
     * Static and null until initUriMatcher runs, so a query, insert or delete before then fails
     * with a NullPointerException.
     */
    private static UriMatcher uriMatcher;
    private SQLiteOpenHelper helper;

    public static void initUriMatcher() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(ScoreClient.AUTHORITY, TABLE, SCORES);
        uriMatcher.addURI(ScoreClient.AUTHORITY, TABLE + "/#", SCORE_ID);
    }

    @Override
    public boolean onCreate() {
        // Database version 1 with an empty onUpgrade, so raising the version would leave an
        // existing table as it is.
        helper = new SQLiteOpenHelper(getContext(), "score.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (" + ScoreClient.Score._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + ScoreClient.Score.SCORE_VALUE + " REAL, " + ScoreClient.Score.MODE_ID + " INTEGER, "
                        + ScoreClient.Score.USER_NAME + " TEXT, " + ScoreClient.Score.DATE + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        match(uri, SCORES);
        // A null or empty order falls back to the default, so callers passing null still get a
        // defined row order.
        if (TextUtils.isEmpty(sortOrder)) {
            sortOrder = ScoreClient.Score.DEFAULT_SORT_ORDER;
        }
        return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return ScoreClient.Score.CONTENT_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        match(uri, SCORES);
        // SQLiteDatabase.insert returns -1 when the row cannot be written, and that value is
        // appended as is, giving a URI ending in -1 rather than an error.
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        return ContentUris.withAppendedId(ScoreClient.Score.CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A row URI (".../score/42") deletes that row only.
        if (uriMatcher.match(uri) == SCORE_ID) {
            selection = ScoreClient.Score._ID + "=?";
            // The id is bound as an argument, so ".../score/42" deletes with "_id=?" and "42"; any
            // selection the caller passed is dropped.
            selectionArgs = new String[]{uri.getLastPathSegment()};
        } else {
            match(uri, SCORES);
        }
        return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update " + uri);
    }

    private static void match(Uri uri, int code) {
        // Throws for any URI the matcher does not map to the expected code, including a row URI
        // where the whole table is expected.
        if (uriMatcher.match(uri) != code) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }
}
