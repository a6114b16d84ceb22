package ixvinex.game.fruitcut3d.model3d;

import android.content.res.Resources;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import cache.Cache3d;
import ixvinex.game.layer.GLPerspective;

/**
 * The fruit models: plain solid shapes, a ball for a whole fruit and a dome with a flat cut face
 * for a half, coloured by kind. Kinds 0 to 5 are fruit, BOMB is the bomb.
 */
public class GLModels {
	public static final int FRUIT_KINDS = 6;
	public static final int BOMB = 6;

	private static final float[] RADIUS = {22f, 16f, 16f, 14f, 13f, 14f, 16f};
	private static final float[][] SKIN = {{0.1f, 0.55f, 0.1f}, {1f, 0.55f, 0f}, {0.85f, 0.05f, 0.1f},
			{1f, 0.9f, 0.1f}, {0.45f, 0.3f, 0.1f}, {0.5f, 0.1f, 0.55f}, {0.1f, 0.1f, 0.1f}};
	private static final float[][] FLESH = {{0.95f, 0.15f, 0.2f}, {1f, 0.75f, 0.3f}, {1f, 0.95f, 0.75f},
			{1f, 1f, 0.6f}, {0.5f, 0.85f, 0.2f}, {1f, 0.85f, 0.2f}, {0.5f, 0.5f, 0.5f}};
	private static final int STEP = 15;

	private FloatBuffer ball, dome, face;
	private int ballCount, domeCount, faceCount;

	public void loadModels(Resources resources) {
		float[] v = shell(-90);
		ballCount = v.length / 3;
		ball = GLPerspective.buffer(v);
		v = shell(0);
		domeCount = v.length / 3;
		dome = GLPerspective.buffer(v);
		v = new float[(360 / STEP + 2) * 3];
		for (int a = 0, i = 3; a <= 360; a += STEP, i += 3) {
			v[i] = Cache3d.cos(a);
			v[i + 1] = Cache3d.sin(a);
		}
		faceCount = v.length / 3;
		face = GLPerspective.buffer(v);
	}

	public float radius(int kind) {
		return RADIUS[kind];
	}

	/** Draws a unit model of the kind at the current matrix: whole, or a half cut along z = 0. */
	public void draw(GL10 gl, int kind, boolean half) {
		float[] c = SKIN[kind];
		gl.glColor4f(c[0], c[1], c[2], 1f);
		if (!half) {
			draw(gl, ball, GL10.GL_TRIANGLES, ballCount);
			return;
		}
		draw(gl, dome, GL10.GL_TRIANGLES, domeCount);
		c = FLESH[kind];
		gl.glColor4f(c[0], c[1], c[2], 1f);
		draw(gl, face, GL10.GL_TRIANGLE_FAN, faceCount);
	}

	private void draw(GL10 gl, FloatBuffer vertices, int mode, int count) {
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glDrawArrays(mode, 0, count);
	}

	/** Triangles of the unit sphere from latitude fromLat up to the pole. */
	private static float[] shell(int fromLat) {
		int quads = (90 - fromLat) / STEP * (360 / STEP);
		float[] v = new float[quads * 18];
		int i = 0;
		for (int lat = fromLat; lat < 90; lat += STEP) {
			for (int lon = 0; lon < 360; lon += STEP) {
				int[][] corners = {{lat, lon}, {lat, lon + STEP}, {lat + STEP, lon + STEP},
						{lat, lon}, {lat + STEP, lon + STEP}, {lat + STEP, lon}};
				for (int[] p : corners) {
					v[i++] = Cache3d.cos(p[0]) * Cache3d.cos(p[1]);
					v[i++] = Cache3d.cos(p[0]) * Cache3d.sin(p[1]);
					v[i++] = Cache3d.sin(p[0]);
				}
			}
		}
		return v;
	}
}
