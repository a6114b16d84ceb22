/*
 * Sends one score record to a remote score service from a background thread. doInBackground
 * gathers the device id, the stored country code and the registration time, falling back to a
 * default country and the current epoch seconds when either is missing. It puts score, type, play
 * count, fb_id and name into a JSON object, encodes it with Xor.generate using the device id and a
 * per-call key, and posts it as form parameters with an MD5 hash through HttpHandler.callService.
 * The reply is kept in json and only logged in onPostExecute. A caller builds the task with its
 * values and starts it once with execute.
 */
package ixvinex.game.fruitcut3d.fruit.shot;

import acitivty.util.HttpHandler;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.noname.quangcaoads.util.DeviceUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import ixvinex.game.global.Constants;
import ixvinex.game.utils.SharedPreferencesGlobalUtil;

public class Update extends AsyncTask {
    String fb_id;
    String name;
    int score;
    int type;
    int count_play;
    Context context;

    private String TAG = "UpdateScore";
    String json;

    public Update(Context context, @Nullable String fb_id, @Nullable String name, int score, int type, int count_play) {
        this.context = context;
        this.fb_id = fb_id;
        this.name = name;
        this.score = score;
        this.type = type;
        this.count_play = count_play;

    }

    @Override
    protected Object doInBackground(Object[] params) {
        // info device
        String deviceId = DeviceUtil.getDeviceId(context);
        Log.i(TAG, "deviceId = " + deviceId);

        // info country
        String country_code = SharedPreferencesGlobalUtil.getValue(context, "country");
        if (TextUtils.isEmpty(country_code)) {
            country_code = "VN";
        }
        Log.i(TAG, "country_code = " + country_code);

        // time register
        String timeRegister = SharedPreferencesGlobalUtil.getValue(context, "time_register");
        if (TextUtils.isEmpty(timeRegister)) {
            // Fallback is whole seconds since the epoch; integer division drops the milliseconds,
            // so 12,345 ms gives "12".
            timeRegister = String.valueOf(System.currentTimeMillis() / 1000);
        }
        Log.i(TAG, "timeRegister = " + timeRegister);

        List<NameValuePair> params1 = new ArrayList<NameValuePair>();

        params1.add(new BasicNameValuePair("deviceID", deviceId));
        params1.add(new BasicNameValuePair("code", Constants.CODE_APP));
        params1.add(new BasicNameValuePair("version", Constants.VERSION));
        params1.add(new BasicNameValuePair("country", country_code));
        params1.add(new BasicNameValuePair("timereg", timeRegister));
        params1.add(new BasicNameValuePair("package", Constants.PACKAGE_GAME));


        JsonObject dataObj = new JsonObject();
        dataObj.addProperty("score", score);
        dataObj.addProperty("type", type);
        dataObj.addProperty("count_play", count_play);
        dataObj.addProperty("fb_id", fb_id);
        // A null name stays null, so addProperty stores a JSON null for it, the same as for a null
        // fb_id.
        dataObj.addProperty("name", name == null ? null : convertStringToUTF8(name));

        Date date = new Date();
        Timestamp timestamp = new Timestamp(date.getTime());
        // The key is the MD5 hex of the timestamp's text, so it changes from call to call at
        // millisecond resolution, and the same key is both sent as a parameter and passed to
        // Xor.generate.
        String key = md5(timestamp.toString());
        params1.add(new BasicNameValuePair("key", key));
        Log.i(TAG, "key = " + key);

        String dataObject = dataObj.toString();
        Log.i(TAG, "dataObject = " + dataObject);

        int[] encoded = Xor.generate(dataObject, deviceId, key);
        // Joins the encoded ints with commas and no trailing comma, so {7, 42, 3} becomes "7,42,3"
        // and an empty array gives "".
        String data = "";
        for (int i = 0; i < encoded.length; i++) {
            data += encoded[i];
            if (i < encoded.length - 1) {
                data += ",";
            }
        }
        params1.add(new BasicNameValuePair("data", data));
        Log.i(TAG, "data = " + data);
        // The hash covers the key, Xor.k and the joined data, concatenated in that order, so any
        // change to one of those parts changes the hash.
        String hash = md5(key + Xor.k+ data);
        params1.add(new BasicNameValuePair("hash", hash));
        Log.i(TAG, "hash = " + hash);

        HttpHandler httpHandler = new HttpHandler();
        // The reply is stored in the field rather than returned, because onPostExecute reads json
        // and the method passes null on.
        json = httpHandler.callService("https://gamescore.example/fruitcut/score2.php", 2, params1);
        return null;
    }
    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);

        if (json != null) {
            Log.i(TAG, "json = " + json);
        } else {
            Log.d(TAG, "json null");
        }
    }
    /**
     * Encodes to UTF-8 and reads each byte back as one ISO-8859-1 character, so "é" (bytes C3 A9)
     * becomes the two characters "Ã©"; it returns null if either charset is unsupported.
     */
    public static String convertStringToUTF8(String s) {
        String out = null;
        try {
            out = new String(s.getBytes("UTF-8"), "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return out;
    }
    /**
     * Hashes the text's bytes in the platform default charset and returns 32 lowercase hex digits,
     * or "" if MD5 is unavailable.
     */
    public String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(text.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF stops negative bytes from sign-extending, and the loop below
                // pads single digits, so byte 0x0A becomes "0a" rather than "a".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
