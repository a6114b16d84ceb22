package ixvinex.game.score;

/**
 * A game mode of the local score list: its id and title.
 */
public class Mode {

    private int id;
    private String title;

    public Mode(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
