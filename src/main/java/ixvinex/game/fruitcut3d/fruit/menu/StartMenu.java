/*
 * Builds one button for each row of MODES, laid out in a zigzag, and on each start binds a fruit
 * to each and shows them. Cutting a button sends that row's id through the flow of AbstractMenu.
 */
package ixvinex.game.fruitcut3d.fruit.menu;

import ixvinex.game.fruitcut3d.fruit.GLTextures;
import ixvinex.game.fruitcut3d.fruit.GameContext;
import ixvinex.game.layer.GLPerspective;
import ixvinex.game.ui.FruitButton;

/**
 * The choice of mode: classic (81), time (82), one shot (79) and pipeline (83).
 */
public class StartMenu extends AbstractMenu {
    /**
     * Each row is the button id, sent as the message when the button is cut, followed by its label
     * texture and its ring texture.
     */
    private static final int[][] MODES = {
            {81, GLTextures.LABEL_CLASSIC, GLTextures.RING_CLASSIC},
            {82, GLTextures.LABEL_TIME, GLTextures.RING_TIME},
            {79, GLTextures.LABEL_ONE_SHOT, GLTextures.RING_ONE_SHOT},
            {83, GLTextures.LABEL_PIPELINE, GLTextures.RING_PIPELINE}};

    public StartMenu(GameContext game, int id) {
        super(game, id);
        buttons = new FruitButton[MODES.length];
        for (int i = 0; i < MODES.length; i++) {
            buttons[i] = createButton(MODES[i][0], MODES[i][1], MODES[i][2]);
            // x is -285 + 190 × i, giving -285, -95, 95 and 285; y alternates -20 and -90 for a
            // zigzag.
            buttons[i].setPosition(-285 + i * 190, i % 2 == 0 ? -20 : -90);
            buttons[i].appendingScale = 0.9f;
            buttons[i].rotateSpeed = i % 2 == 0 ? 2f : -2f;
            // The halves of the first two buttons fly left (-3) and those of the last two fly
            // right (3).
            buttons[i].setTouchParam(i < 2 ? -3f : 3f, 20f, -2.2f);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for (int i = 0; i < buttons.length; i++) {
            // Button i gets fruit kind i + 1, so the four modes use kinds 1 to 4 at scale 1.8.
            bindFruit(buttons[i], i + 1, 1.8f);
        }
        showInit();
        menuStatus = 0;
    }

    @Override
    public void onDrawFrame(GLPerspective gl) {
        background.onDrawFrame(gl);
        super.onDrawFrame(gl);
    }
}
