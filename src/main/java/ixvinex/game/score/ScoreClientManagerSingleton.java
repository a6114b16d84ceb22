package ixvinex.game.score;

import android.content.Context;

/**
 * Holds the manager that the application sets up in its onCreate.
 */
public class ScoreClientManagerSingleton {

    private static ScoreClientManager instance;

    public static ScoreClientManager init(Context context) {
        instance = new StandardScoreClientManager(context);
        return instance;
    }

    public static ScoreClientManager get() {
        return instance;
    }
}
