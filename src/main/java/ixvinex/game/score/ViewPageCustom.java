package ixvinex.game.score;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * The pager of the high-score pages.
 */
public class ViewPageCustom extends ViewPager {

    public ViewPageCustom(Context context) {
        super(context);
    }
}
