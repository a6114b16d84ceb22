/*
 * Holds process-wide settings as mutable static fields with built-in defaults; loadConfig passes
 * the game activity to CountryCodeUtil.getCountryCode in both argument positions.
 */
package ixvinex.game.utils;

import acitivty.util.CountryCodeUtil;

import android.content.Intent;

import ixvinex.game.fruitcut3d.fruit.GameActivity;

public class ConfigServerUtil {
    public static Intent intent;
    public static int offset_notify = 0;
    public static int show_open_app = 0;
    public static int show_close_app = 0;
    public static String ads_netword = "admob";
    public static int update_status = 0;
    public static int show_banner = 0;
    public static int show_popup = 0;

    public static void loadConfig(GameActivity game) {
        CountryCodeUtil.getCountryCode(game, game);
    }
}
