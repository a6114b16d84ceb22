/*
 * Compound view that draws four high-score tabs, each a RelativeLayout with an underline image,
 * and highlights the selected one. The selected tab is held in statusHighScore: init starts it on
 * CLASS, a tap sets it from the view id, and setPosition sets it from an index. setPosition also
 * writes that mode's stored best score and play count into the high-score screen's label. Each of
 * these paths redraws through isActiveChoose, which passes the selected pair to setMainView first
 * and the other three pairs after it. A tap also reports the chosen tab's value to the listener.
 */
package ixvinex.game.score;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fruitcut.fruitslice3d2018.R;

import ixvinex.game.PrefferHelper;

public class TopScore extends LinearLayout implements View.OnClickListener {
    /**
     * Underline images, one for each tab, matching the tab layouts declared below.
     */
    private ImageView lineTime, lineClass, lineOneShot, linePipline;

    private RelativeLayout highTime, highClass, highOneShot, highPipline;
    /**
     * The currently selected tab. It becomes null after a click id or a position that matches no
     * tab.
     */
    private StatusHighScore statusHighScore;
    private OnClickTopScore onClickTopScore;

    public TopScore(Context context) {
        super(context);
        init(context);
    }

    public TopScore(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopScore(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(13)
    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the layout with this view as the root, so the lookups below search the children
        // just added.
        mInflater.inflate(R.layout.top_score, this);

        highTime = (RelativeLayout) findViewById(R.id.score_time);
        highClass = (RelativeLayout) findViewById(R.id.score_class);
        highOneShot = (RelativeLayout) findViewById(R.id.score_one_shot);
        highPipline = (RelativeLayout) findViewById(R.id.score_pip);

        highTime.setOnClickListener(this);
        highClass.setOnClickListener(this);
        highOneShot.setOnClickListener(this);
        highPipline.setOnClickListener(this);

        lineTime = (ImageView) findViewById(R.id.line_score_time);
        lineClass = (ImageView) findViewById(R.id.line_score_class);
        lineOneShot = (ImageView) findViewById(R.id.line_score_one_shot);
        linePipline = (ImageView) findViewById(R.id.line_score_pip);


        //set view default

        statusHighScore = StatusHighScore.CLASS;
        // Draws the default selection without notifying anyone, because no listener can have been
        // set yet during construction.
        isActiveChoose(statusHighScore);

    }
    /**
     * Sets a tab's background and its underline's background together.
     */
    private void isActiveShow(RelativeLayout score, ImageView line, int idLayout, int idImage) {
        score.setBackgroundResource(idLayout);
        line.setBackgroundResource(idImage);
    }
    private void setMainView(RelativeLayout selectedLayout, ImageView selectedLine,
                             RelativeLayout otherLayout1, ImageView otherLine1,
                             RelativeLayout otherLayout2, ImageView otherLine2,
                             RelativeLayout otherLayout3, ImageView otherLine3) {
        // The selected tab gets the filled background and a transparent underline. Each of the
        // other tabs gets a transparent background and the underline drawable.
        isActiveShow(selectedLayout, selectedLine, R.drawable.line01, android.R.color.transparent);
        isActiveShow(otherLayout1, otherLine1, android.R.color.transparent, R.drawable.line02);
        isActiveShow(otherLayout2, otherLine2, android.R.color.transparent, R.drawable.line02);
        isActiveShow(otherLayout3, otherLine3, android.R.color.transparent, R.drawable.line02);
    }
    /**
     * A null status matches no branch, so nothing is redrawn.
     */
    private void isActiveChoose(StatusHighScore statusHighScore) {
        if (statusHighScore == StatusHighScore.TIME) {
            setMainView(highTime, lineTime, highClass, lineClass, highOneShot, lineOneShot, highPipline, linePipline);
        } else if (statusHighScore == StatusHighScore.CLASS) {
            setMainView(highClass, lineClass, highTime, lineTime, highOneShot, lineOneShot, highPipline, linePipline);
        } else if (statusHighScore == StatusHighScore.ONE_SHOT) {
            setMainView(highOneShot, lineOneShot, highTime, lineTime, highClass, lineClass, highPipline, linePipline);
        } else if (statusHighScore == StatusHighScore.PIPLINE) {
            setMainView(highPipline, linePipline, highTime, lineTime, highClass, lineClass, highOneShot, lineOneShot);
        }
    }

    @Override
    public void onClick(View view) {
        // In init only the four tab layouts register this listener, so the default branch is
        // reached only if some other view is wired to it.
        switch (view.getId()) {
            case R.id.score_time:
                statusHighScore = StatusHighScore.TIME;
                break;

            case R.id.score_class:
                statusHighScore = StatusHighScore.CLASS;
                break;

            case R.id.score_one_shot:
                statusHighScore = StatusHighScore.ONE_SHOT;
                break;

            case R.id.score_pip:
                statusHighScore = StatusHighScore.PIPLINE;
                break;
            default:
                statusHighScore = null;
                break;
        }
        // When the id matched no tab, the highlight stays as it was and no listener is called.
        if (statusHighScore == null) {
            return;
        }
        isActiveChoose(statusHighScore);

        // Throws NullPointerException if setOnClickTopScore has not been called. The value
        // reported is the enum's own value, not the view id.
        onClickTopScore.onTopScorePosition(statusHighScore.value);
    }

    /**
     * Maps an index to a tab: 0 is CLASS, 1 is TIME, 2 is ONE_SHOT and 3 is PIPLINE. It then fills
     * the high-score screen's label from that mode's two stored preference values, each read with
     * a default of 0. For example, index 1 with nothing stored shows the score string, then ": 0 -
     * ", then the games-played string, then ": 0".
     */
    public void setPosition(int position) {
        switch (position) {
            case 0:
                statusHighScore = StatusHighScore.CLASS;
                // If the screen or its label is null, the method returns here. The field already
                // holds the new tab, but the highlight is not redrawn.
                if (HighScoreActivity.highScoreActivity == null || HighScoreActivity.highScoreActivity.lbl_score == null)
                    return;
                HighScoreActivity.highScoreActivity.lbl_score.setText(getContext().getString(R.string.score) + ": " +
                        PrefferHelper.getPreffer(getContext(), "class_highscore", 0) + " - " +
                        getContext().getString(R.string.game_played) + ": " +
                        PrefferHelper.getPreffer(getContext(), "count_play_classic", 0));
                break;
            case 1:
                statusHighScore = StatusHighScore.TIME;
                if (HighScoreActivity.highScoreActivity == null || HighScoreActivity.highScoreActivity.lbl_score == null)
                    return;
                HighScoreActivity.highScoreActivity.lbl_score.setText(getContext().getString(R.string.score) + ": " +
                        PrefferHelper.getPreffer(getContext(), "zen_highscore", 0) + " - " +
                        getContext().getString(R.string.game_played) + ": " +
                        PrefferHelper.getPreffer(getContext(), "count_play_time", 0));
                break;
            case 2:
                statusHighScore = StatusHighScore.ONE_SHOT;
                if (HighScoreActivity.highScoreActivity == null || HighScoreActivity.highScoreActivity.lbl_score == null)
                    return;
                HighScoreActivity.highScoreActivity.lbl_score.setText(getContext().getString(R.string.score) + ": " +
                        PrefferHelper.getPreffer(getContext(), "task_maxstage", 0) + " - " +
                        getContext().getString(R.string.game_played) + ": " +
                        PrefferHelper.getPreffer(getContext(), "count_play_oneshot", 0));
                break;
            case 3:
                statusHighScore = StatusHighScore.PIPLINE;
                if (HighScoreActivity.highScoreActivity == null || HighScoreActivity.highScoreActivity.lbl_score == null)
                    return;
                HighScoreActivity.highScoreActivity.lbl_score.setText(getContext().getString(R.string.score) + ": " +
                        PrefferHelper.getPreffer(getContext(), "pipeline_highscore", 0) + " - " +
                        getContext().getString(R.string.game_played) + ": " +
                        PrefferHelper.getPreffer(getContext(), "count_play_pipline", 0));
                break;
            // Any other index clears the selection and leaves both the label and the highlight
            // unchanged.
            default:
                statusHighScore = null;
                break;
        }
        if (statusHighScore == null) {
            return;
        }
        isActiveChoose(statusHighScore);
    }

    /**
     * Must be set before the first tap, because onClick calls the listener without a null check.
     */
    public void setOnClickTopScore(OnClickTopScore onClickTopScore) {
        this.onClickTopScore = onClickTopScore;
    }

    /**
     * Receives the selected tab's StatusHighScore value after each tap on one of the four tabs.
     */
    interface OnClickTopScore {
        void onTopScorePosition(int position);
    }
}
