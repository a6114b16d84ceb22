package acitivty.util;

import acitivty.Interface.IGetCountry;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

import ixvinex.game.utils.SharedPreferencesGlobalUtil;

public class CountryCodeUtil {
    /**
     * Country of the SIM, else of the network, else of the locale, upper-case. Stores it as
     * "country" (and the first-run time in seconds as "time_register"), then hands it to callback on
     * the calling thread.
     */
    public static void getCountryCode(Context context, IGetCountry callback) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = manager.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = manager.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        country = country.toUpperCase(Locale.US);
        SharedPreferencesGlobalUtil.setValue(context, "country", country);
        if (TextUtils.isEmpty(SharedPreferencesGlobalUtil.getValue(context, "time_register"))) {
            SharedPreferencesGlobalUtil.setValue(context, "time_register", String.valueOf(System.currentTimeMillis() / 1000));
        }
        callback.onGetCountry(country);
    }
}
