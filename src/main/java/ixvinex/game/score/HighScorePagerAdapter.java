/*
 * Supplies the high-score pager with one fragment per tab, each built by
 * HighScoreFragment.newInstance from its page position.
 */
package ixvinex.game.score;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * One leaderboard page for each mode, in StatusHighScore order.
 */
public class HighScorePagerAdapter extends FragmentPagerAdapter {

    public HighScorePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return HighScoreFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // Matches the four StatusHighScore tabs, whose values 0 to 3 are the positions passed to
        // getItem.
        return 4;
    }
}
