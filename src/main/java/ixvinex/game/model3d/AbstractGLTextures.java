/*
 * Manages a fixed set of OpenGL texture names and uploads their bitmaps lazily from files in the
 * app's data directory. A subclass hands its Texture array to initPreloading, which numbers each
 * entry by its slot. genGLTexture must run on the GL thread to recreate the names and mark every
 * texture unloaded. bindTexture and loadTextures both go through assureLoaded, which decodes and
 * uploads a bitmap only the first time its slot is used. loadTextures spreads this work over
 * several frames, returning false until one pass gets through all textures.
 */
package ixvinex.game.model3d;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import ixvinex.game.global.Constants;

public abstract class AbstractGLTextures {
	private String TAG = "AbstractGLTextures";
	public static final String PUBIMGS = "imgs/";
	public static final String HIDDEN = "hidden/";

	protected Resources resource;
	protected String imagePath;
	public static final int GROUP_DEFAULT = 0;

	protected int[] gltextures = null;
	protected Texture[] textures = null;

	public Texture getGLTexture(int index) {
		return textures[index];
	}

	public AbstractGLTextures(Resources resources, String imagePath, int imagecount) {
		this.resource = resources;
		this.imagePath = imagePath;
		// Only the name array is sized here; genGLTexture generates textures.length names into it,
		// so imagecount must be at least the length of the array later passed to initPreloading.
		this.gltextures = new int[imagecount];
	}

	public boolean loadTextures(Resources re, GL10 gl) throws IOException {
		boolean loaded = false;
		// With no textures registered yet this returns false and loads nothing.
		if (textures != null) {
			long startTime = System.nanoTime();
			loaded=true;
			int length = textures.length;
			for (int i = 0; i < length; i++) {
				assureLoaded(i, gl);
				// The time is checked after each texture, so a pass can run past 30 ms by one
				// load; with ten textures at 8 ms each, the first call loads four (32 ms) and
				// returns false, the second skips those and loads four more, and the third loads
				// the last two and returns true.
				if (System.nanoTime() - startTime > 30000000) {// if spent more 30 ms
					loaded=false;
					break;
				}
			}
		}
		return loaded;
	}

	public void genGLTexture(GL10 gl) {
		// Freshly generated names hold no image data, so every texture is flagged unloaded and the
		// next bind uploads it again.
		for (Texture texture : textures) {
			texture.isLoaded = false;
		}
		int length = textures.length;
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glDeleteTextures(length, gltextures, 0);
		gl.glGenTextures(length, gltextures, 0);
	}

	public abstract void prepareLoading();

	protected abstract void initLoadingPreffer(Texture[] textures);

	protected void initPreloading(Texture[] textures) {
		int imgLength = textures.length;
		this.textures = textures;
		for (int i = 0; i < imgLength; i++) {
			// textureIndex ties each Texture to its slot in gltextures, which the bind and load
			// methods index by.
			textures[i].textureIndex = i;
		}
	}

	public void bindTexture(Texture tex, GL10 gl) {
		assureLoaded(tex.textureIndex, gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, gltextures[tex.textureIndex]);
	}
	public void bindTexture(int texIndex, GL10 gl) {
		assureLoaded(texIndex, gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, gltextures[texIndex]);
	}
	protected void assureLoaded(int textref, GL10 gl) {
		Texture t = textures[textref];
		if (!t.isLoaded) {
			Bitmap bitmap;
			try {
				bitmap = perseBitmap(resource.getAssets(), t);
				// A null bitmap or an IOException leaves isLoaded false, so the same file is tried
				// again on the next bind.
				if (bitmap != null) {
					TextureParameters param = t._parameter;
					gl.glBindTexture(GL10.GL_TEXTURE_2D, gltextures[textref]);
					gl.glTexParameterx(GL10.GL_TEXTURE_2D,
							GL10.GL_TEXTURE_MIN_FILTER, param.textureMinFilter);
					gl.glTexParameterx(GL10.GL_TEXTURE_2D,
							GL10.GL_TEXTURE_MAG_FILTER, param.textureMagFilter);
					gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
							param.textureWrapS);
					gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
							param.textureWrapT);
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
					// Reads and so clears any pending GL error flag; the value is discarded.
					gl.glGetError();
					// The pixels have already been copied to GL by texImage2D, so the bitmap's
					// memory can be freed here.
					bitmap.recycle();
					t.isLoaded = true;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the file named by t.name from imgs under the package's data directory, through an 8 KB
	 * buffer, rather than from the packaged assets.
	 */
	protected Bitmap perseBitmap(AssetManager am, Texture t) throws IOException {
		InputStream is;


		is = new FileInputStream(
                "/data/data/"+ Constants.PACKAGE_GAME+"/data/imgs/"+t.name);
        Log.i(TAG +"_perseBitmap",
                "/data/data/"+ Constants.PACKAGE_GAME+"/data/imgs/"+t.name);
        BufferedInputStream bin = new BufferedInputStream(is, 8192);
		Bitmap bitmap = BitmapFactory.decodeStream(bin);
		bin.close();
		return bitmap;
	}
}
