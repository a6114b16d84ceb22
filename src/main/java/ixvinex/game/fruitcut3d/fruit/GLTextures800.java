/*
 * Builds one Texture per index with the path imagePath + index + ".png"; for example, index 22
 * with imagePath "img/" becomes "img/22.png". All of them get one shared TextureParameters, and
 * then the array goes to preloading.
 */
package ixvinex.game.fruitcut3d.fruit;

import android.content.res.Resources;

import ixvinex.game.model3d.Texture;
import ixvinex.game.model3d.TextureParameters;

/**
 * The textures for the 800x480 design screen: <root><index>.png in the data package.
 */
public class GLTextures800 extends GLTextures {
	private final int size;

	public GLTextures800(Resources resources, String root, int size) {
		super(resources, root, size);
		this.size = size;
	}

	@Override
	public void prepareLoading() {
		// Indexes run from 0 to size - 1, so any GLTextures constant drawn, BACKGROUND included,
		// must be below size.
		Texture[] textures = new Texture[size];
		for (int i = 0; i < size; i++) {
			textures[i] = new Texture(imagePath + i + ".png");
		}
		initLoadingPreffer(textures);
		initPreloading(textures);
	}

	@Override
	protected void initLoadingPreffer(Texture[] textures) {
		TextureParameters parameters = new TextureParameters();
		for (Texture texture : textures) {
			// One parameters object is shared, so changing it later changes it for every texture.
			texture._parameter = parameters;
		}
	}
}
