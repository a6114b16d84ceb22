package ixvinex.game.model3d;

import javax.microedition.khronos.opengles.GL10;

import cache.Cache3d;
import ixvinex.game.fruitcut3d.model3d.GLModels;

/**
 * One fruit or bomb of the scene. It is alive while it is whole and in play; once cut its two
 * halves fly apart. It is out once it, or its halves, left the bottom of the screen.
 */
public class FruitDrawable {
	private static final float BOTTOM = -240f;

	protected final GLModels models;
	public int kind;
	public float scale = 1f;
	public float x, y, vx, vy, gravity;
	public float angle, spin = 2f;
	public boolean alive = false;
	public boolean cut = false;
	protected boolean held = false;
	protected boolean out = true;
	protected float cutDegree, split;

	public FruitDrawable(GLModels models) {
		this.models = models;
	}

	public float radius() {
		return models.radius(kind) * scale;
	}

	/** Shows the fruit at rest at (x, y), as a menu button does. */
	public void hold(int kind, float scale, float x, float y) {
		set(kind, scale, x, y, 0, 0, 0);
		held = true;
	}

	/** Throws the fruit up from just below the bottom of the screen. */
	public void throwUp(int kind, float scale, float x, float vx, float vy, float gravity) {
		set(kind, scale, x, BOTTOM - models.radius(kind) * scale, vx, vy, gravity);
	}

	private void set(int kind, float scale, float x, float y, float vx, float vy, float gravity) {
		this.kind = kind;
		this.scale = scale;
		this.x = x;
		this.y = y;
		this.vx = vx;
		this.vy = vy;
		this.gravity = gravity;
		alive = true;
		cut = false;
		held = false;
		out = false;
		split = 0;
	}

	/** Lets a held fruit drop. */
	public void fall() {
		held = false;
		gravity = -0.6f;
	}

	/** Splits the fruit along a slash at the given angle; the halves move off with this speed. */
	public void cut(float degree, float speedX, float speedY, float gravity) {
		alive = false;
		cut = true;
		held = false;
		cutDegree = degree;
		vx = speedX;
		vy = speedY;
		this.gravity = gravity;
	}

	/** Moves one frame; true when the fruit, or its halves, have just left the screen. */
	public boolean update() {
		if (out) {
			return false;
		}
		angle += spin;
		if (held) {
			return false;
		}
		x += vx;
		y += vy;
		vy += gravity;
		if (cut) {
			split += 2f;
		}
		if (vy < 0 && y + radius() + split < BOTTOM) {
			alive = false;
			out = true;
			return true;
		}
		return false;
	}

	public void draw(GL10 gl) {
		if (out) {
			return;
		}
		if (alive) {
			drawModel(gl, x, y, angle, false);
		} else {
			float nx = -Cache3d.sin(cutDegree) * split;
			float ny = Cache3d.cos(cutDegree) * split;
			drawModel(gl, x + nx, y + ny, cutDegree, true);
			drawModel(gl, x - nx, y - ny, cutDegree + 180, true);
		}
	}

	private void drawModel(GL10 gl, float px, float py, float rotate, boolean half) {
		float r = radius();
		gl.glPushMatrix();
		gl.glTranslatef(px, py, 0);
		gl.glRotatef(rotate, 0, 0, 1);
		if (half) {
			gl.glRotatef(-90 + angle / 4, 1, 0, 0);
		} else {
			gl.glRotatef(angle, 0.3f, 1f, 0.2f);
		}
		gl.glScalef(r, r, r);
		models.draw(gl, kind, half);
		gl.glPopMatrix();
	}
}
