package ixvinex.game.score;

/**
 * The high-score tabs; value is the page of each.
 */
public enum StatusHighScore {
    CLASS(0), TIME(1), ONE_SHOT(2), PIPLINE(3);

    public final int value;

    StatusHighScore(int value) {
        this.value = value;
    }
}
