package ixvinex.game.fruitcut3d.fruit.shot;

/**
 * Encodes the score upload: each char of the data XORed with a key stream made of the device
 * id, the request key and the secret k shared with the server. Applying it twice gives the data
 * back.
 */
public class Xor {

    // Placeholder: the real secret is shared with the score server and kept out of the source.
    public static String k = "XOR_SECRET_PLACEHOLDER";

    public static int[] generate(String data, String deviceId, String key) {
        String stream = deviceId + key + k;
        int[] result = new int[data.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = data.charAt(i) ^ stream.charAt(i % stream.length());
        }
        return result;
    }
}
