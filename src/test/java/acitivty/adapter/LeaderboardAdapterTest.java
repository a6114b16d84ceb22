package acitivty.adapter;

import static org.junit.Assert.*;

import acitivty.model.Rank;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fruitcut.fruitslice3d2018.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 5 of issue 3: rank rows in a RecyclerView. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardAdapterTest {

    @Test
    public void rowsAreNumberedFromOneAndTheFirstThreeColoured() {
        Context app = RuntimeEnvironment.getApplication();
        Rank rank = new Gson().fromJson("{\"data\":[{},{},{},{}]}", Rank.class);
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(new LeaderboardAdapter(app, rank.getData()));
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        int[] colours = {Color.RED, app.getResources().getColor(R.color.orange), Color.GREEN};
        for (int i = 0; i < 4; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView number = row.findViewById(R.id.lbl_number);
            assertEquals(String.valueOf(i + 1), number.getText().toString());
            if (i < 3) {
                assertEquals(colours[i], number.getCurrentTextColor());
                assertEquals(colours[i], ((ColorDrawable) row.findViewById(R.id.flag).getBackground()).getColor());
            } else assertNull(row.findViewById(R.id.flag).getBackground());
        }
    }
}
