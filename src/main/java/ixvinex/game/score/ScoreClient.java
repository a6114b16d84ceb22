/*
 * Holds the content URI, column names and default ordering that callers use to query the score
 * content provider.
 */
package ixvinex.game.score;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ScoreClient {
    /**
     * This field is public and not final. StandardScoreClientManager reassigns it before it
     * initialises the provider's URI matcher.
     */
    public static String AUTHORITY = "com.fruitcut.fruitslice3d2018";
    public final static class Score implements BaseColumns{
        public final static Uri CONTENT_URI = Uri.parse("content://com.fruitcut.fruitslice3d2018/score");
        public final static String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.jwei512.notes";
        public final static String SCORE_VALUE = "score_value";
        public final static String MODE_ID = "mode_id";
        public final static String USER_NAME = "user_name";
        public final static String DATE = "date";

        /**
         * Sorts by highest score first, and equal scores by ascending row id, so the earlier entry
         * ranks higher.
         */
        public final static String DEFAULT_SORT_ORDER = SCORE_VALUE
                + " DESC, score._id ASC";
    }
    private ScoreClient() {

    }
}
