/*
 * Implements ScoreClientManager by passing each call to a single ScoresController, which stores
 * and reads scores through the score content provider.
 */
package ixvinex.game.score;

import android.content.Context;

public class StandardScoreClientManager implements ScoreClientManager{

    /**
     * Casts the argument back to this class, so any other implementation passed in throws
     * ClassCastException.
     */
    public static StandardScoreClientManager getFactory(ScoreClientManager scoreClientManager) {
        return (StandardScoreClientManager)scoreClientManager;
    }
    private final Context context;
    private ScoresController scoresController;
    StandardScoreClientManager(Context context) {
        this.context = context;
        ScoreClient.AUTHORITY = "com.fruitcut.fruitslice3d2018";
        // The authority and URI matcher are set up before the controller is created.
        ScoreClientProvider.initUriMatcher();
        scoresController = new ScoresController(this.context);
    }
    @Override
    public void setModes(String[] modeTitles) {
        scoresController.setModes(modeTitles);
    }
    // Submit score
    @Override
    public int onGamePlayEnded(ScoreModel score) {
        // Returns the id of the inserted row. It returns -1 when the score is not positive, when
        // the score does not beat the first row of a full list, or when the insert throws.
        return scoresController.saveScore(score);
    }
    @Override
    public int onGamePlayEnded(float scoreResult, Integer mode, String date) {
        ScoreModel score = new ScoreModel(scoreResult, mode, date);
        // Every score submitted through this overload is stored under this fixed player name.
        score.setUserName("Me play");
        return onGamePlayEnded(score);
    }
    // Config size of the local score list:
    @Override
    public void setLocalScoreListSize(int size) {
        scoresController.setLocalScoreListSize(size);
    }


    public void setScoreType(int type) {
        // Only 0 and 1 are accepted. Any other value throws IllegalStateException.
        scoresController.setScoreType(type);
    }



    public ScoresController getScoresController(){
        return scoresController;
    }
}
