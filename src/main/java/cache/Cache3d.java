package cache;

/**
 * Sine and cosine of every whole degree, for the meshes and the motion of the 3D scene.
 */
public class Cache3d {
	private static final float[] SIN = new float[360];
	private static final float[] COS = new float[360];

	public static void init() {
		for (int i = 0; i < 360; i++) {
			SIN[i] = (float) Math.sin(Math.toRadians(i));
			COS[i] = (float) Math.cos(Math.toRadians(i));
		}
	}

	public static float sin(float degree) {
		return SIN[index(degree)];
	}

	public static float cos(float degree) {
		return COS[index(degree)];
	}

	private static int index(float degree) {
		int i = Math.round(degree) % 360;
		return i < 0 ? i + 360 : i;
	}
}
