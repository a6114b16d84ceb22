package ixvinex.game.utils;

public class BackgroundUtils {
    /**
     * Ids of the backgrounds bg0<id>.png in the data package; config_choose_bg indexes this.
     */
    public static int[] idBgMain = {1, 2, 3, 4, 5};
}
