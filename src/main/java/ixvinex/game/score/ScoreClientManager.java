package ixvinex.game.score;

/**
 * Keeps the local score list of each game mode.
 */
public interface ScoreClientManager {

    void setModes(String[] modeTitles);

    int onGamePlayEnded(ScoreModel score);

    int onGamePlayEnded(float scoreResult, Integer mode, String date);

    void setLocalScoreListSize(int size);
}
