package ixvinex.game.layer;

import android.content.res.Resources;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import ixvinex.game.fruitcut3d.fruit.GLTextures;
import ixvinex.game.fruitcut3d.fruit.GameConstant;
import ixvinex.game.fruitcut3d.fruit.GameContext;

/**
 * The GL view of the design screen: an ortho view for the 2D layers, a perspective view for the
 * 3D fruit (the plane z = 0 shows the same design units), quads of the game's textures, and the
 * shake of the whole view.
 */
public class GLPerspective {
	private static final float EYE = 1000f;

	public GL10 gl;
	private final GLTextures textures;
	private final FloatBuffer quad = buffer(new float[]{-0.5f, -0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f});
	private final FloatBuffer quadTexture = buffer(new float[]{0, 1, 1, 1, 0, 0, 1, 0});
	private final Random random = new Random();
	private int shake = 0;
	private float shakeX, shakeY;

	public GLPerspective(GLTextures textures) {
		this.textures = textures;
	}

	public void setupView(GL10 gl, int width, int height) {
		gl.glClearColor(0f, 0f, 0f, 1f);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		textures.genGLTexture(gl);
		viewPort(gl, width, height);
	}

	public void viewPort(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
	}

	public void viewOrtho(int width, int height) {
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(-width / 2f, width / 2f, -height / 2f, height / 2f, -EYE, EYE);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(shakeX, shakeY, 0);
	}

	public void viewPerspective() {
		float near = EYE / 2;
		float w = GameConstant.screenWidth / 4f, h = GameConstant.screenHeight / 4f;
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glFrustumf(-w, w, -h, h, near, EYE * 2);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(shakeX, shakeY, -EYE);
	}

	/** Clears the frame and moves the shake on. */
	public void preDrawing(GameContext context, GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		if (shake > 0) {
			shake--;
			shakeX = random.nextInt(13) - 6;
			shakeY = random.nextInt(13) - 6;
		} else {
			shakeX = shakeY = 0;
		}
	}

	/** Shakes the view for the given number of frames; 0 stops it. */
	public void shake(int frames) {
		shake = frames;
	}

	/** Loads the next slice of the textures; true once all are loaded. */
	public boolean loadTextures(Resources resources) {
		try {
			return textures.loadTextures(resources, gl);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public void drawTexture(int index, float x, float y, float width, float height, float angle, float alpha) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		textures.bindTexture(index, gl);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, quadTexture);
		gl.glColor4f(1f, 1f, 1f, alpha);
		drawQuad(x, y, width, height, angle);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	/** Draws value with the digit textures firstDigit to firstDigit + 9, left-aligned at x. */
	public void drawNumber(int firstDigit, int value, float x, float y, float width, float height) {
		String digits = String.valueOf(value);
		for (int i = 0; i < digits.length(); i++) {
			drawTexture(firstDigit + digits.charAt(i) - '0', x + i * width, y, width, height, 0, 1f);
		}
	}

	public void fillRect(float x, float y, float width, float height, float r, float g, float b, float a) {
		gl.glColor4f(r, g, b, a);
		drawQuad(x, y, width, height, 0);
	}

	private void drawQuad(float x, float y, float width, float height, float angle) {
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		gl.glRotatef(angle, 0, 0, 1);
		gl.glScalef(width, height, 1f);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, quad);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
	}

	public static FloatBuffer buffer(float[] v) {
		FloatBuffer b = ByteBuffer.allocateDirect(v.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		b.put(v).position(0);
		return b;
	}
}
