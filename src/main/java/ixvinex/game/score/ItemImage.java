/*
 * Medal badge: a RelativeLayout holding a medal image, sized from design units scaled to the
 * screen, with a gray TextViewFont number drawn over it. setTextNumber sets the number and moves
 * it sideways by digit count so it stays over the medal.
 */
package ixvinex.game.score;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fruitcut.fruitslice3d2018.R;

import ixvinex.font.TextViewFont;
import ixvinex.game.setting.CreatePosition;

public class ItemImage extends RelativeLayout {

    private Context ctx;
    private CreatePosition cp;
    private int dp_w, dp_h;
    private ImageView imageIcon;
    private TextViewFont textView;

    public ItemImage(Context context) {
        super(context);
        init(context);
    }

    public ItemImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void init(Context ctx) {
        this.ctx = ctx;
        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot false the inflated layout is not added; the visible children come only
        // from initView.
        inflater.inflate(R.layout.tem_view_image, this, false);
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
        imageIcon = new ImageView(ctx);
        // Places the medal at the top-left corner, 67.5 by 91.5 design units scaled to the screen.
        setImageView(imageIcon, 0, 0, 67.5f, 91.5f);
        textView = new TextViewFont(ctx);
        textView.setTextColor(getResources().getColor(R.color.gray));
        addView(textView);
    }

    private void setImageView(View image, float x, float y, float width, float height) {
        RectF rectPlay = cp.position(new RectF(0, 0, width, height), dp_w, dp_h);

        // Any ImageView passed in gets the medal drawable, whatever the caller wants.
        if (image instanceof ImageView) {
            ((ImageView) image).setImageResource(R.drawable.medal);
        }

        image.setX(x);
        image.setY(y);
        addView(image, (int) rectPlay.width(), (int) rectPlay.height());
    }

    /**
     * Null or empty text leaves the previous number and position unchanged. Non-empty text must
     * parse as an integer, or Integer.valueOf throws after the text has already been set. For
     * example, "7" goes to x = 26.2 units and "12" to x = 21 units, both at y = 7 units.
     */
    public void setTextNumber(String number) {
        if (!TextUtils.isEmpty(number)) {
            textView.setText(number);
            // Two-digit numbers are shifted left to stay centred on the medal
            if (Integer.valueOf(number) > 9) {
                textView.setX(cp.getWidthScreen(21f, dp_w));
                textView.setY(cp.getHeightScreen(7f, dp_h));
            } else {
                textView.setX(cp.getWidthScreen(26.2f, dp_w));
                textView.setY(cp.getHeightScreen(7f, dp_h));
            }
        }
    }
}
