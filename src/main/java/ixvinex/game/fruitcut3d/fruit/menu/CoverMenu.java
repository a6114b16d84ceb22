/*
 * Builds the cover's three buttons at fixed positions, each with its own launch parameters for
 * when it is cut. onStart hides the more-games button when the activity reports none, binds a
 * fruit kind and size to each button, and shows them. Drawing puts the background and logo under
 * the shared menu drawing.
 */
package ixvinex.game.fruitcut3d.fruit.menu;

import ixvinex.game.fruitcut3d.fruit.GLTextures;
import ixvinex.game.fruitcut3d.fruit.GameActivity;
import ixvinex.game.fruitcut3d.fruit.GameContext;
import ixvinex.game.layer.GLPerspective;
import ixvinex.game.ui.FruitButton;

/**
 * The first menu: play (18), high scores (17) and, when the activity has more, more games (19).
 */
public class CoverMenu extends AbstractMenu {
    private final GameActivity activity;
    private final FruitButton play;
    private final FruitButton highscore;
    private final FruitButton moregames;

    public CoverMenu(GameContext game, GameActivity activity, int id) {
        super(game, id);
        this.activity = activity;

        play = createButton(18, GLTextures.LABEL_PLAY, GLTextures.RING_PLAY);
        play.setPosition(0, -40);
        play.setTouchParam(4f, 25f, -2.2f);
        play.rotateSpeed = -2f;

        highscore = createButton(17, GLTextures.LABEL_HIGH_SCORES, GLTextures.RING_HIGH_SCORES);
        highscore.setPosition(-250, -60);
        highscore.modifyTip(0f, -10f, -20f);
        highscore.setTouchParam(-3f, 20f, -2.2f);

        moregames = createButton(19, GLTextures.LABEL_MORE_GAMES, GLTextures.RING_MORE_GAMES);
        moregames.setPosition(250, -60);
        moregames.modifyTip(0f, -10f, 17f);
        moregames.setTouchParam(3.5f, 18f, -2.2f);

        // Index 1 of the array below is play, so the tip sweeps across the play button.
        buttonIndex = 1;
        buttons = new FruitButton[]{highscore, play, moregames};
    }

    @Override
    public void onStart() {
        super.onStart();
        // Visibility is set before showInit, so a hidden button's fruit is never put in play and
        // cannot be cut.
        moregames.isVisible = activity.hasMore();
        bindFruit(highscore, 3, 1.6f);
        // Play gets fruit kind 0 at scale 2.6, the largest of the three.
        bindFruit(play, 0, 2.6f);
        bindFruit(moregames, 1, 1.5f);
        showInit();
        // The status is set after showInit so that buttons and tip start being drawn and cut only
        // once all fruit are in place.
        menuStatus = 0;
    }

    @Override
    public void onDrawFrame(GLPerspective gl) {
        background.onDrawFrame(gl);
        // The logo is drawn before super.onDrawFrame so that buttons, fruit and blade appear over
        // it.
        gl.drawTexture(GLTextures.LOGO, 0, 160, 420, 110, 0, 1f);
        super.onDrawFrame(gl);
    }
}
