package ixvinex.game.model3d;

/**
 * One image of the data package, loaded into GL on first use.
 */
public class Texture {
	public final String name;
	public int textureIndex;
	public boolean isLoaded = false;
	public TextureParameters _parameter;

	public Texture(String name) {
		this.name = name;
	}
}
