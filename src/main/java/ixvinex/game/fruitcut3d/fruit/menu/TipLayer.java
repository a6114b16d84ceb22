package ixvinex.game.fruitcut3d.fruit.menu;

import ixvinex.game.fruitcut3d.fruit.GLTextures;
import ixvinex.game.layer.GLPerspective;

/**
 * A blade that keeps sweeping across one menu button to show the player what to slice.
 */
public class TipLayer {
    private static final int PERIOD = 90;

    private float x, y;
    private int frame = 0;

    public void bindButton(float x, float y) {
        this.x = x;
        this.y = y;
        frame = 0;
    }

    public void update() {
        frame = (frame + 1) % PERIOD;
    }

    public void draw(GLPerspective gl) {
        float t = (float) frame / PERIOD;
        gl.drawTexture(GLTextures.TIP, x - 80 + 160 * t, y + 60 - 120 * t, 64, 64, -45, 1 - t);
    }
}
