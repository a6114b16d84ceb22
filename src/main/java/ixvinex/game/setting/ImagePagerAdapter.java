/*
 * Pages through the background images. Each page is an ImageView created on demand and removed
 * when the pager lets it go. The page object and its view are the same instance, which
 * isViewFromObject relies on.
 */
package ixvinex.game.setting;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ixvinex.zip.DataPackageManager;

/**
 * One page per background id, showing bg0<id>.png of the data package.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    private int[] ids;

    public ImagePagerAdapter(Context context, int[] ids) {
        this.context = context;
        this.ids = ids;
    }

    @Override
    public int getCount() {
        return ids.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The file is decoded each time its page is created. For ids {1, 2, 3}, position 2 reads
        // bg03.png. A file that cannot be decoded gives a null bitmap and an empty page.
        imageView.setImageBitmap(BitmapFactory.decodeFile(DataPackageManager.DATA_PACKAGE_DIR_IMAGE + "bg0" + ids[position] + ".png"));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
