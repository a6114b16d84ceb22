/*
 * Holds one score entry as plain data. Score, mode and date are fixed at construction, while the
 * user name and rank can be filled in later through setters.
 */
package ixvinex.game.score;

/**
 * One local score of a mode; rank is set when the list is read back.
 */
public class ScoreModel {

    private double score;
    private int mode;
    private String userName;
    private String date;
    /**
     * Stays 0 until setRank is called.
     */
    private int rank;

    public ScoreModel(double score, int mode, String date) {
        this.score = score;
        this.mode = mode;
        this.date = date;
    }

    /**
     * Delegates to the three-argument constructor and then sets the name, so the two constructors
     * differ only in userName.
     */
    public ScoreModel(double score, int mode, String userName, String date) {
        this(score, mode, date);
        this.userName = userName;
    }

    public double getScore() {
        return score;
    }

    public int getMode() {
        return mode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDate() {
        return date;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
