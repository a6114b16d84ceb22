/*
 * Holds app-wide fixed values: preference and file names, an 800 by 480 landscape design size, ad
 * unit ids, config keys, the database name, and the identifiers that the score upload sends. All
 * fields except CLIP_EXTRA_AREA are final, so it alone can be changed while the app runs.
 */
package ixvinex.game.global;

public class Constants {

    public static final String MYPREFS = "MyRecord";
    public static final String ACHIEVEMENT_FILE_NAME = "achievement_data";

    public static final int DESIGNED_SCREEN_WIDTH = 800;
    public static final int DESIGNED_SCREEN_HEIGHT = 480;

    public static boolean CLIP_EXTRA_AREA=true;


    public static final String KEY_ADS_BANNER="YOUR_ADMOB_BANNER_ID";
    public static final String KEY_ADS_POPUP="YOUR_ADMOB_POPUP_ID";

    public static final String KEY_FB_BANNER = "YOUR_FB_BANNER_ID";
    public static final String KEY_FB_POPUP = "YOUR_FB_POPUP_ID";

    public static final boolean GAME_LANDSCAPE=true;
    public static final int MAN_OFFSET_X=100;
    public static final int MAN_OFFSET_Y=60;

    public static final int RADIO = 50;
    public static final float NANO_RADIO = 50000000;

    public static final int TIME_LEFT = 200;
    public static final int TIME_BOTTOM = 200;

    public static final String CONFIG_LOCAL_SCORE_LIST_SIZE = "local_score_list_size";
    public static final String CONFIG_CHOOSE_BG = "config_choose_bg";
    public static final String CONFIG_SCORE_TYPE = "score_type";

    public static final String DATABASE_NAME = "score.db";
    public static final String CHECKSUM = "checksum";


    public static final String URL_LINK_SERVER = "http://gamescore.example/api/control_s.php";
    /**
     * Besides being sent as the "package" parameter of the score upload, this value builds the
     * directory AbstractGLTextures reads image files from, so changing it moves where textures are
     * loaded.
     */
    public static final String PACKAGE_GAME = "com.fruitcut.fruitslice3d2018";
    public static final String CODE_APP = "49534";
    public static final String VERSION = "5.1";
}
