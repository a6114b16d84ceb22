/*
 * Binds a list of Rank.data entries to leaderboard rows. Each row shows its one-based position,
 * the entry's name, a line with the score and games played, and an avatar and country flag loaded
 * through Glide. getView reuses recycled rows by keeping their child views in a ViewHolder stored
 * as the row's tag, so findViewById runs only when a row is first inflated.
 */
package ixvinex.game.score;

import acitivty.model.Rank;
import acitivty.widget.CircleImage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fruitcut.fruitslice3d2018.R;

import java.util.List;

public class ScoreAdapter extends ArrayAdapter<Rank.data> {

    /**
     * Keeps the child views of one inflated row so that later binds of the same recycled row skip
     * the lookups.
     */
    private static class ViewHolder {
        ItemImage number;
        TextView name;
        TextView highScore;
        CircleImage img_avatar, img_country_flag;
    }
    private Context context;

    public ScoreAdapter(List<Rank.data> data, Context context) {
        super(context, R.layout.row_item_score, data);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Rank.data dataModel = getItem(position);
        ViewHolder viewHolder = null; // view lookup cache stored in tag
        // A null convertView means there is no row to recycle. Otherwise the holder that was set
        // as the row's tag on first inflation is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.row_item_score, parent, false);
            viewHolder.number = (ItemImage) convertView.findViewById(R.id.number);
            viewHolder.name = (TextView) convertView.findViewById(R.id.lbl_name);
            viewHolder.highScore = (TextView) convertView.findViewById(R.id.lbl_score);
            viewHolder.img_avatar = (CircleImage) convertView.findViewById(R.id.img_avatar);
            viewHolder.img_country_flag = (CircleImage) convertView.findViewById(R.id.img_country_flag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // When the item is null nothing is bound, so a recycled row keeps the text and images of
        // the entry it showed before.
        if (dataModel != null) {
            // Positions are zero-based, so the entry at position 0 is labelled 1.
            viewHolder.number.setTextNumber(String.valueOf(position + 1));
            viewHolder.highScore.setText(context.getString(R.string.score) + ": " + dataModel.getScore() + " - " +
                    context.getString(R.string.game_played) + ": " + dataModel.getCount_play());
            String name = dataModel.getName();
            // Null and empty names both fall back to the fixed label.
            if (TextUtils.isEmpty(name)){
                name = "NoName";
            }
            viewHolder.name.setText(name);
            // Each image view shows its placeholder drawable until Glide finishes loading this
            // entry's image.
            Glide.with(context)
                    .load(dataModel.getAvatar())
                    .asBitmap()
                    .placeholder(R.drawable.ic_avatar_preview)
                    .into(viewHolder.img_avatar);
            Glide.with(context)
                    .load(dataModel.getCountry_flag())
                    .asBitmap()
                    .placeholder(R.drawable.img_preview)
                    .into(viewHolder.img_country_flag);
        }
        return convertView;
    }
}
