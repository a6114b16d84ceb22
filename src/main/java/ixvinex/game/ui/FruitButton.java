package ixvinex.game.ui;

import ixvinex.game.layer.GLPerspective;
import ixvinex.game.model3d.FruitDrawable;

/**
 * A menu button: a fruit inside a turning ring, with its label below. Slicing the fruit presses
 * the button.
 */
public class FruitButton {
	private static final float RING = 140f;
	private static final float LABEL_WIDTH = 150f;
	private static final float LABEL_HEIGHT = 40f;

	public final int id;
	public final int label;
	public final int ring;
	public final FruitDrawable fruit;
	public float x, y;
	public float appendingScale = 1f;
	public float rotateSpeed = 1f;
	public boolean isVisible = true;
	private float rotate = 0f;
	private float tipX = 0f, tipY = 0f, tipAngle = 0f;
	public float touchSpeedX = 0f, touchSpeedY = 15f, touchGravity = -2.2f;

	public FruitButton(int id, int label, int ring, FruitDrawable fruit) {
		this.id = id;
		this.label = label;
		this.ring = ring;
		this.fruit = fruit;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Moves the label by (x, y) from its place under the ring and turns it by angle degrees. */
	public void modifyTip(float x, float y, float angle) {
		tipX = x;
		tipY = y;
		tipAngle = angle;
	}

	/** How the halves fly when the fruit is cut: speed across and up, and gravity. */
	public void setTouchParam(float speedX, float speedY, float gravity) {
		touchSpeedX = speedX;
		touchSpeedY = speedY;
		touchGravity = gravity;
	}

	public void update() {
		rotate += rotateSpeed;
	}

	public void draw(GLPerspective gl) {
		float size = RING * appendingScale;
		gl.drawTexture(ring, x, y, size, size, rotate, 1f);
		gl.drawTexture(label, x + tipX, y - size / 2 + tipY, LABEL_WIDTH * appendingScale,
				LABEL_HEIGHT * appendingScale, tipAngle, 1f);
	}
}
