/*
 * Checks that a leaderboard of thirty empty rank entries numbers its rows from 1 and colours only
 * the top three. The checks repeat while scrolling, so recycled rows are covered too. Rows 1 to 3
 * must use red, the orange resource and green on both the number and the flag background; every
 * other row keeps the layout's own text colour and has no flag background.
 */
package acitivty.adapter;

import static org.junit.Assert.*;

import acitivty.model.Rank;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.fruitcut.fruitslice3d2018.R;
import com.google.gson.Gson;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rank rows in a RecyclerView. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardAdapterTest {

    @Test
    public void rowsAreNumberedFromOneAndOnlyTheFirstThreeColouredAfterScrolling() {
        Context app = RuntimeEnvironment.getApplication();
        // Thirty empty objects, so only the numbering and colouring are under test.
        String rows = String.join(",", Collections.nCopies(30, "{}"));
        Rank rank = new Gson().fromJson("{\"data\":[" + rows + "]}", Rank.class);
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(new LeaderboardAdapter(app, rank.getData()));
        // A 200-pixel-tall list shows only a few rows at a time, so later rows reuse views that
        // earlier showed a top-three row.
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 200);
        // The text colour of a freshly inflated row, which every row below the top three must
        // keep.
        int plain = ((TextView) LayoutInflater.from(app).inflate(R.layout.row_leaderboard, null).findViewById(R.id.lbl_number)).getCurrentTextColor();
        int[] colours = {Color.RED, app.getResources().getColor(R.color.orange), Color.GREEN};
        boolean[] seen = new boolean[30];
        for (int step = 0; step < 40; step++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                int i = list.getChildAdapterPosition(row);
                seen[i] = true;
                TextView number = row.findViewById(R.id.lbl_number);
                assertEquals(String.valueOf(i + 1), number.getText().toString());
                if (i < 3) {
                    assertEquals(colours[i], number.getCurrentTextColor());
                    assertEquals(colours[i], ((ColorDrawable) row.findViewById(R.id.flag).getBackground()).getColor());
                } else {
                    assertEquals(plain, number.getCurrentTextColor());
                    assertNull(row.findViewById(R.id.flag).getBackground());
                }
            }
            // Forty steps of 60 pixels, 2400 in all, reach the last row, and the final check
            // confirms that both ends were seen.
            list.scrollBy(0, 60);
        }
        assertTrue(seen[0] && seen[29]);
    }
}
