package ixvinex.game.fruitcut3d.fruit.layer;

import android.content.Context;

import ixvinex.game.fruitcut3d.fruit.GLTextures;
import ixvinex.game.fruitcut3d.fruit.GameConstant;
import ixvinex.game.global.Constants;
import ixvinex.game.layer.GLPerspective;
import ixvinex.game.utils.BackgroundUtils;

/**
 * The background chosen in the settings, drawn over the whole screen.
 */
public class BackgroundLayer {
    private final Context context;
    private int texture = GLTextures.BACKGROUND;

    public BackgroundLayer(Context context) {
        this.context = context;
    }

    /** Reads the choice again, as the settings may have changed it. */
    public void reload() {
        int position = context.getSharedPreferences(Constants.ACHIEVEMENT_FILE_NAME, Context.MODE_PRIVATE)
                .getInt(Constants.CONFIG_CHOOSE_BG, 0);
        texture = GLTextures.BACKGROUND + BackgroundUtils.idBgMain[position] - 1;
    }

    public void onDrawFrame(GLPerspective gl) {
        gl.drawTexture(texture, 0, 0, GameConstant.screenWidth, GameConstant.screenHeight, 0, 1f);
    }
}
