package ixvinex.game.model3d;

import javax.microedition.khronos.opengles.GL10;

/**
 * GL filters and wrapping of one texture.
 */
public class TextureParameters {
	public int textureMinFilter = GL10.GL_LINEAR;
	public int textureMagFilter = GL10.GL_LINEAR;
	public int textureWrapS = GL10.GL_CLAMP_TO_EDGE;
	public int textureWrapT = GL10.GL_CLAMP_TO_EDGE;
}
