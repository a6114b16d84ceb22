/*
 * RecyclerView adapter that shows one leaderboard row per Rank.data entry. onCreateViewHolder
 * inflates row_leaderboard into a RankHolder, which looks up its child views once.
 * onBindViewHolder then has that holder fill in the rank number, the two images, the name and the
 * score for a position. The list is kept by reference rather than copied, so getItemCount always
 * reports its current size.
 */
package acitivty.adapter;

import acitivty.model.Rank;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fruitcut.fruitslice3d2018.R;

import java.util.List;

public class LeaderboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Rank.data> list;

    public LeaderboardAdapter(Context context, List<Rank.data> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new RankHolder(inflater.inflate(R.layout.row_leaderboard, parent, false), context);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates RankHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RankHolder) holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Inner, not static, so bindData reads the adapter's list directly by position.
     */
    public class RankHolder extends RecyclerView.ViewHolder {

        private Context context;
        private View flag;
        private TextView lbl_number;
        private ImageView img_avatar;
        private TextView lbl_name;
        private TextView lbl_score;
        private ImageView img_country_flag;
        private ColorStateList numberColors;

        public RankHolder(View itemView, Context context) {
            super(itemView);

            this.context = context;
            flag = itemView.findViewById(R.id.flag);
            lbl_number = (TextView) itemView.findViewById(R.id.lbl_number);
            img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            lbl_name = (TextView) itemView.findViewById(R.id.lbl_name);
            lbl_score = (TextView) itemView.findViewById(R.id.lbl_score);
            img_country_flag = (ImageView) itemView.findViewById(R.id.img_coutry_flag);
            // Captured in the constructor, before any bind recolours the number, so it holds the
            // colours the layout itself defines.
            numberColors = lbl_number.getTextColors();
        }

        public void bindData(int position) {
            Rank.data data = list.get(position);
            // A null entry skips binding entirely, so a recycled row keeps whatever its views last
            // showed.
            if (data != null) {
                // Positions 0, 1 and 2 get red, orange and green; later positions get the layout's
                // plain colours back, whatever row they are recycled from.
                switch (position) {
                    case 0:
                        flag.setBackgroundColor(Color.RED);
                        lbl_number.setTextColor(Color.RED);
                        break;
                    case 1:
                        flag.setBackgroundColor(context.getResources().getColor(R.color.orange));
                        lbl_number.setTextColor(context.getResources().getColor(R.color.orange));
                        break;
                    case 2:
                        flag.setBackgroundColor(Color.GREEN);
                        lbl_number.setTextColor(Color.GREEN);
                        break;
                    default:
                        // Removes the flag's background altogether, which undoes a colour left
                        // behind by a top-three row.
                        flag.setBackground(null);
                        lbl_number.setTextColor(numberColors);
                        break;
                }

                // The rank shown is 1-based: position 0 displays "1" and position 9 displays "10".
                lbl_number.setText((position + 1) + "");
                // Glide shows img_preview until the image loads and center-crops the result to
                // fill the view; the country flag below is loaded the same way.
                Glide.with(context)
                        .load(data.getAvatar())
                        .centerCrop()
                        .placeholder(R.drawable.img_preview)
                        .into(img_avatar);

                Glide.with(context)
                        .load(data.getCountry_flag())
                        .centerCrop()
                        .placeholder(R.drawable.img_preview)
                        .into(img_country_flag);

                lbl_name.setText(data.getName());
                // Only the score sits inside the b tags, so after Html.fromHtml the number is bold
                // and the fixed label in front of it is not.
                lbl_score.setText(Html.fromHtml("Điểm số: " + "<b>" + data.getScore() + "</b>"));
            }
        }
    }
}
