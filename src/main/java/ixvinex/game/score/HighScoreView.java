/*
 * Custom RelativeLayout that builds the high-score popup in code. After inflating setting_view it
 * reads the display size and places a background panel, a back button, a TopScore tab strip, a
 * ViewPageCustom pager and a ninja image, scaling design-unit sizes through CreatePosition. A tap
 * on a TopScore item moves the pager, and a page change updates TopScore, keeping the two in step.
 * Only the back button's click is passed on, through the OnListenerClickHighScore the host sets.
 */
package ixvinex.game.score;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fruitcut.fruitslice3d2018.R;

import ixvinex.game.setting.CreatePosition;
import ixvinex.game.setting.ImagePagerAdapter;

public class HighScoreView extends RelativeLayout implements View.OnClickListener {


    private Context ctx;
    private CreatePosition cp;
    /**
     * Screen size in pixels, captured once in init; every position and size is scaled against it.
     */
    private int dp_w, dp_h;
    private ImageView imageBack, imageHighScore, imageNinja, imageTime, imageClass, imageOneShot, imagePipLine;
    private TopScore topScore;
    private ViewPageCustom viewPager;
    private OnListenerClickHighScore onListenerClickHighScore;

    public void setOnListenerClickHighScore(OnListenerClickHighScore onListenerClickHighScore) {
        this.onListenerClickHighScore = onListenerClickHighScore;
    }

    public HighScoreView(Context context) {
        super(context);
        init(context);
    }

    public HighScoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HighScoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Every constructor calls this, so the layout is built the same way whether the view is
     * created in code or from XML.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void init(Context ctx) {
        this.ctx = ctx;
        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // setting_view is attached to this view first, and the code-built children are added on
        // top of it.
        inflater.inflate(R.layout.setting_view, this);
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display dp = wm.getDefaultDisplay();
        Point size = new Point();
        dp.getSize(size);
        dp_w = size.x;
        dp_h = size.y;
        cp = new CreatePosition();
        initView();
    }

    private void initView() {
        imageBack = new ImageView(ctx);
        imageBack.setOnClickListener(this);
        imageHighScore = new ImageView(ctx);
        // The panel image is disabled and not focusable, so it serves only as a backdrop.
        imageHighScore.setEnabled(false);
        imageHighScore.setFocusableInTouchMode(false);
        imageHighScore.setFocusable(false);
        imageNinja = new ImageView(ctx);
        imageNinja.setOnClickListener(this);
        imageTime = new ImageView(ctx);
        imageTime.setOnClickListener(this);
        imageClass = new ImageView(ctx);
        imageClass.setOnClickListener(this);
        imageOneShot = new ImageView(ctx);
        imageOneShot.setOnClickListener(this);
        imagePipLine = new ImageView(ctx);
        imagePipLine.setOnClickListener(this);
        topScore = new TopScore(ctx);
        // Centres the panel: x is half the screen width minus half the scaled width of 809 design
        // units, and y does the same with 519 units of height.
        setImageView(imageHighScore, R.drawable.bgr_popup_highscore, dp_w / 2 - cp.getWidthScreen(809f, dp_w) / 2f, dp_h / 2 - cp.getHeightScreen(519f, dp_h) / 2f, 809f, 519f);
        setImageView(imageBack, R.drawable.back_btn, cp.getWidthScreen(25f, dp_w), cp.getHeightScreen(25f, dp_h), 74.4f, 62.4f);
        // The tab strip is the panel width minus a 7.5-unit inset on each side and sits 115.5
        // units below the panel top, so it relies on the panel's x and y set just above.
        int wTopScore = cp.getWidthScreen(809f, dp_w) - cp.getWidthScreen(7.5f, dp_w) * 2;
        int hTopScore = cp.getHeightScreen(68f, dp_h);
        float xTopScore = imageHighScore.getX() + cp.getWidthScreen(7.5f, dp_w);
        float yTopScore = imageHighScore.getY() + cp.getHeightScreen(115.5f, dp_h);
        topScore.setX(xTopScore);
        topScore.setY(yTopScore);
        addView(topScore, wTopScore, hTopScore);

        // Event click item top rank
        topScore.setOnClickTopScore(new TopScore.OnClickTopScore() {
            @Override
            public void onTopScorePosition(int position) {
                System.out.println("onTopScorePosition" + position);
                // The tab index is used directly as the pager item, with a smooth scroll.
                viewPager.setCurrentItem(position, true);
            }
        });
        viewPager = new ViewPageCustom(ctx);
        viewPager.setId(R.id.vpPager);
        int wViewPager = cp.getWidthScreen(809f, dp_w) - cp.getWidthScreen(7.5f, dp_w) * 2;
        // The pager fills the panel below the tab strip and leaves 61 units at the bottom: panel
        // height minus (tab strip bottom minus panel top) minus 61 scaled units. The tab strip
        // must already be placed for this to work.
        int hViewPager = cp.getHeightScreen(519f, dp_h) - (int) (topScore.getY() + hTopScore - imageHighScore.getY()) - cp.getHeightScreen(61f, dp_h);
        float xViewPager = imageHighScore.getX() + cp.getWidthScreen(7.5f, dp_w);
        float yViewpager = topScore.getY() + hTopScore;
        viewPager.setX(xViewPager);
        viewPager.setY(yViewpager);
        addView(viewPager, wViewPager, hViewPager);
        // Aligns the ninja's bottom with the panel's bottom: panel top plus 519 units minus the
        // ninja's 294-unit height.
        setImageView(imageNinja, R.drawable.ninja, cp.getWidthScreen(25f, dp_w), imageHighScore.getY() + cp.getHeightScreen(519f, dp_h) - cp.getHeightScreen(294f, dp_h), 206f, 294f);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                System.out.println("setOnPageChangeListener" + position);
                // Keeps the tab strip's highlight on the page the pager is showing.
                topScore.setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * x and y are already screen pixels, while width and height are design units scaled by
     * cp.position; the resulting size is cut to whole pixels.
     */
    private void setImageView(ImageView image, int id, float x, float y, float width, float height) {
        RectF rectPlay = cp.position(new RectF(0, 0, width, height), dp_w, dp_h);
        image.setImageResource(id);
        image.setX(x);
        image.setY(y);
        addView(image, (int) rectPlay.width(), (int) rectPlay.height());
    }

    @Override
    public void onClick(View v) {
        // Only imageBack leads to an action, and it does nothing when no listener is set; taps on
        // the other registered images are ignored here.
        final ImageView view = (ImageView) v;
        if (view == imageBack) {
            if(onListenerClickHighScore != null) onListenerClickHighScore.onBack();
        }
    }

    /**
     * Sets an ImagePagerAdapter on the inner pager; the activity instead sets its adapter through
     * getViewPager.
     */
    public void setAdapter(ImagePagerAdapter imagePagerAdapter) {
        viewPager.setAdapter(imagePagerAdapter);
    }

    public ViewPageCustom getViewPager() {
        return viewPager;
    }

    public interface OnListenerClickHighScore {
        public void onBack();
    }
}
