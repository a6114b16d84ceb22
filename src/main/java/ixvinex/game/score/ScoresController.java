package ixvinex.game.score;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import ixvinex.game.utils.Utils;

/**
 * Keeps local scores per mode through the score provider with a per-mode size limit. It counts in
 * preferences how often the database checksum failed to match.
 */
public class ScoresController {

    private String deviceId = "default";
    private String checksum = null;
    private int checksumInvalidCount = 0;
    private Context context;
    private List<Mode> modes;
    private int localScoreListSize;
    private int scoreType;
    private int scoreSortOrder;
    private SharedPreferences preferences;

    /**
     * Restores the checksum, list size (default 10), mismatch count and score type from
     * "achievement_data". deviceId stays "default" if the MAC address is null or the lookup
     * throws.
     */
    public ScoresController(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences("achievement_data", Context.MODE_PRIVATE);
        checksum = preferences.getString("checksum", null);
        localScoreListSize = preferences.getInt("local_score_list_size", 10);
        checksumInvalidCount = preferences.getInt("count", 0);
        scoreType = preferences.getInt("score_type", 0);
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String macAdd = wm.getConnectionInfo().getMacAddress();
            if (macAdd != null) {
                deviceId = macAdd;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Mode ids are the array indices. Modes are appended, so a second call adds another set whose
     * ids restart at 0.
     */
    public void setModes(String[] modeTitles) {
        int count = modeTitles.length;
        int startIndex = 0;

        if (modes == null) {
            modes = new ArrayList<Mode>();
        }

        for (int i = 0; i < count; i++) {
            modes.add(new Mode(i + startIndex, modeTitles[i]));
        }
    }

    /**
     * Sizes of zero or less are ignored.
     */
    public void setLocalScoreListSize(int size) {
        if (size > 0) {
            localScoreListSize = size;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("local_score_list_size", localScoreListSize);
            editor.commit();
        }
    }

    /**
     * Only 0 and 1 are accepted, and the value is kept across restarts.
     */
    public void setScoreType(int type) {
        // if the given type is invalid
        if (type != 0 && type != 1) {
            throw new IllegalStateException(
                    "the value of score type could only be Score.TYPE_INTEGER or Score.TYPE_FLOAT");
        }

        scoreType = type;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("score_type", scoreType);
        editor.commit();
    }

    /**
     * Returns the new row id, or -1 when nothing is stored: a non-positive score, a full list not
     * beaten, or a caught exception.
     */
    public int saveScore(ScoreModel score) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values;
        boolean replacePlayer = false;
        boolean addNewPlayer = false;
        Uri uri;
        int modeId = score.getMode();

        // modeId must index a mode passed to setModes. Negative ids pass this check.
        if (modes == null || modeId >= modes.size()) {
            throw new IllegalStateException("Invalid mode id: " + modeId);
        }

        Cursor cursor;
        double scoreValue = score.getScore();
        // a non-positive score is not stored
        if (scoreValue <= 0.0) {
            return -1;
        }

        String sortOrder = ScoreClient.Score.SCORE_VALUE + " DESC, "
                + ScoreClient.Score._ID + " ASC";

        if (scoreSortOrder == 0) {
            sortOrder = ScoreClient.Score.SCORE_VALUE + " ASC, "
                    + ScoreClient.Score._ID + " DESC";
        }

        // query data from db sorted by given order
        cursor = cr.query(ScoreClient.Score.CONTENT_URI, new String[]{
                ScoreClient.Score.SCORE_VALUE, ScoreClient.Score._ID}, ScoreClient.Score.MODE_ID
                + "=" + modeId, null, sortOrder);

        // get the count of rows in db
        int size = 0;

        // A null cursor is treated as an empty table, so the score is inserted without checking
        // the limit.
        if (cursor != null) {
            size = cursor.getCount();

            // if the local list is full, the first entry is replaced
            // when the new score beats it
            if (size >= localScoreListSize) {

                // Under order 0 the first row holds the lowest value, under order 1 the highest.
                // Example: limit 10 and a lowest of 50. Under order 0 a new 300 deletes that row
                // and is inserted; a new 40 is dropped.
                cursor.moveToFirst();
                // get the value of the first score and retrieve its id
                double oldScore = cursor.getDouble(cursor.getColumnIndexOrThrow(
                        ScoreClient.Score.SCORE_VALUE));

                if ((scoreSortOrder == 1
                        && scoreValue > oldScore) || (
                        scoreSortOrder == 0
                                && scoreValue > oldScore)) {
                    long oldScoreIndex = cursor.getLong(cursor.getColumnIndexOrThrow(
                            ScoreClient.Score._ID));
                    // The file is checked before this delete changes it; a valid checksum then
                    // follows the delete, so the check below counts only earlier changes.
                    boolean checksumValid = checksum != null && checksum.equals(calculateChecksum());

                    // Row URI is CONTENT_URI + "/" + id, e.g. ".../score/42".
                    Uri currentUri = Uri.parse(ScoreClient.Score.CONTENT_URI + "/" + oldScoreIndex);
                    cr.delete(currentUri, null, null);
                    if (checksumValid) checksum = calculateChecksum();
                    replacePlayer = true;
                }

            } else {
                addNewPlayer = true;
            }

            cursor.close();
        } else {
            addNewPlayer = true;
        }

        // A full list that is not beaten inserts nothing, leaves the checksum untouched and
        // returns -1.
        if (addNewPlayer || replacePlayer) {
            // verify the checksum and increase the checksum invalid count if
            // the checksum becomes invalid
            try {
                if (checksum != null) {
                    // A mismatch only raises the stored count; the score is still saved.
                    if (!checksum.equals(calculateChecksum())) {
                        checksumInvalidCount++;
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("count", checksumInvalidCount);
                        editor.commit();
                    }
                } else {
                    /*
                     * If checksum is null, but there already exist
                     * entries in the database, the entries might
                     * have been tampered with, for example through
                     * usage of an external editor.
                     */
                    if (size > 0) {
                        checksumInvalidCount++;
                        SharedPreferences.Editor editor = preferences
                                .edit();
                        editor.putInt("count",
                                checksumInvalidCount);
                        editor.commit();
                    }
                }
                values = new ContentValues();
                values.put(ScoreClient.Score.SCORE_VALUE, scoreValue);
                values.put(ScoreClient.Score.MODE_ID, modeId);
                values.put(ScoreClient.Score.USER_NAME, score.getUserName());
                values.put(ScoreClient.Score.DATE, score.getDate());

                // insert the given row
                if (scoreValue > 0) {
                    uri = cr.insert(ScoreClient.Score.CONTENT_URI, values);

                    // store the checksum in settings
                    checksum = calculateChecksum();
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("checksum", checksum);
                    editor.commit();

                    // if the insertion of the row was successful
                    // get the id of the last inserted element
                    return Integer.valueOf(uri.getPathSegments().get(1));
                }
            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }

        return -1;
    }

    /**
     * Ranks start at 1 in query order. The list is empty when no rows match or the query returns
     * null.
     */
    public List<ScoreModel> getScores(int mode) {
        List<ScoreModel> scoreList = new ArrayList<ScoreModel>();
        ContentResolver cr = context.getContentResolver();
        Cursor cursor;
        String sortOrder;
        int rank = 0;
        ScoreModel score;
        double value;
        String[] columns = new String[]{
                ScoreClient.Score.USER_NAME,
                ScoreClient.Score.SCORE_VALUE,
                ScoreClient.Score.DATE
        };

        sortOrder = ScoreClient.Score.SCORE_VALUE + " DESC, "
                + ScoreClient.Score._ID + " ASC";

        if (scoreSortOrder == 0) {
            sortOrder = ScoreClient.Score.SCORE_VALUE + " DESC, "
                    + ScoreClient.Score._ID + " ASC";
        }

        // query the content provider to retrieve the given mode and sort the
        // results
        cursor = cr.query(ScoreClient.Score.CONTENT_URI, columns, ScoreClient.Score.MODE_ID + "="
                + mode, null, sortOrder);

        // verify the checksum and increase the checksum invalid count if
        // the checksum becomes invalid.
        // If checksum is null, but there already exist entries in the
        // database, the entries might have been tampered with, for
        // example through usage of an external editor.
        if (cursor != null && cursor.getCount() > 0) {
            // Reading scores also runs the check, so every call can raise the count while the file
            // differs.
            if (checksum == null) {
                checksumInvalidCount++;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("count", checksumInvalidCount);
                editor.commit();
            } else {
                if (!checksum.equals(calculateChecksum())) {
                    checksumInvalidCount++;
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("count", checksumInvalidCount);
                    editor.commit();
                }
            }

            // move through list and store data from all rows in the list
            while (cursor.moveToNext()) {
                value = cursor.getDouble(cursor.getColumnIndexOrThrow(ScoreClient.Score.SCORE_VALUE));
                score = new ScoreModel(value, mode, cursor.getString(cursor
                        .getColumnIndexOrThrow(ScoreClient.Score.USER_NAME)), cursor.getString(cursor
                        .getColumnIndexOrThrow(ScoreClient.Score.DATE)));

                score.setRank(++rank);
                scoreList.add(score);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return scoreList;
    }

    /**
     * MD5 over the deviceId bytes followed by at most the first 32 KiB of score.db. A 17-byte id
     * and a 40 000-byte file hash 17 + 32 768 bytes. Returns null if anything throws, and null
     * never equals a stored checksum.
     */
    private String calculateChecksum() {
        String checksum = null;
        File databaseFile;
        byte[] allBytes, deviceIdBytes;
        FileInputStream fis;
        int databaseFileLength, i;

        try {
            databaseFile = context.getDatabasePath("score.db");
            databaseFileLength = (int) databaseFile.length();

            if (databaseFileLength > 32 * 1024) {
                databaseFileLength = 32 * 1024;
            }
            deviceIdBytes = deviceId.getBytes();
            allBytes = new byte[deviceIdBytes.length + databaseFileLength];
            for (i = 0; i < deviceIdBytes.length; i++) {
                allBytes[i] = deviceIdBytes[i];
            }
            fis = new FileInputStream(databaseFile);
            fis.read(allBytes, deviceIdBytes.length, databaseFileLength);
            fis.close();
            checksum = Utils.md5(allBytes);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return checksum;
    }

    public int getScoreType() {
        return scoreType;
    }

    /**
     * Never returns null. Creates an empty list on first call, which setModes then appends to.
     */
    public List<Mode> getModes() {
        if (modes == null) {
            modes = new ArrayList<Mode>();
        }
        return modes;
    }
}
