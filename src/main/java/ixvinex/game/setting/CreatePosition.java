/*
 * Converts design-screen coordinates to pixels by multiplying each axis by the ratio of real size
 * to design size.
 */
package ixvinex.game.setting;

import android.graphics.RectF;

/**
 * Scales sizes and positions given on a 1280x720 design screen to the real screen.
 */
public class CreatePosition {

    private static final float DESIGN_WIDTH = 1280f;
    private static final float DESIGN_HEIGHT = 720f;

    public int getWidthScreen(float width, int screenWidth) {
        // For example, width 640 on a 1920-pixel screen gives 640 * 1920 / 1280 = 960; the cast
        // truncates toward zero.
        return (int) (width * screenWidth / DESIGN_WIDTH);
    }

    public int getHeightScreen(float height, int screenHeight) {
        return (int) (height * screenHeight / DESIGN_HEIGHT);
    }

    public RectF position(RectF rect, int screenWidth, int screenHeight) {
        float sx = screenWidth / DESIGN_WIDTH;
        float sy = screenHeight / DESIGN_HEIGHT;
        return new RectF(rect.left * sx, rect.top * sy, rect.right * sx, rect.bottom * sy);
    }
}
