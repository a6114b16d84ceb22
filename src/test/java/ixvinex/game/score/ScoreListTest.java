/*
 * Checks the per-mode score lists that ScoreClientManager fills at round end and ScoresController
 * reads: a played round shown ranked, a full list keeping its best rows, and counted checksum
 * mismatches, with the raw preferences read beside them.
 */
package ixvinex.game.score;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import ixvinex.game.PrefferHelper;
import ixvinex.game.fruitcut3d.fruit.FruitApplication;
import ixvinex.game.fruitcut3d.fruit.GameActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.Harness;

/** The local score list behind ScoreClientProvider, and its rules. */
@RunWith(RobolectricTestRunner.class)
public class ScoreListTest {
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("achievement_data", 0);
    private ScoreClientManager manager;
    private ScoresController controller;

    @Before
    public void setUp() {
        Harness.prepare();
        manager = ScoreClientManagerSingleton.get();
        controller = StandardScoreClientManager.getFactory(manager).getScoresController();
    }

    /**
     * Joins rows as " rank:score", the score cut to an int: two rows scoring 50.0 and 37.0 give "
     * 1:50 2:37".
     */
    private static String ranked(List<ScoreModel> list) {
        String out = "";
        for (ScoreModel s : list) out += " " + s.getRank() + ":" + (int) s.getScore();
        return out;
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land")
    public void roundEndScoreIsListedRankedOnTheHighScoreScreen() {
        GameActivity game = Harness.startGame();
        assertEquals(45, prefs.getInt("local_score_list_size", 0));
        // Seeds mode 2 with 50 before the round, so the round's score must rank against it.
        manager.onGamePlayEnded(50f, 2, "earlier");
        // a one-shot round
        game.sendMessage(79);
        Harness.frames(game, 2);
        game.sendMessage(140);
        Harness.frames(game, 2);
        // The round's row should score this stage; the expected string puts it second, after the
        // seeded 50.
        int stage = PrefferHelper.getPreffer(game, "task_maxstage", 0);
        HighScoreActivity activity = Robolectric.buildActivity(HighScoreActivity.class).setup().get();
        List<ScoreModel> list = activity.getListScores(2);
        assertEquals(" 1:50 2:" + stage, ranked(list));
        assertEquals("Me play", list.get(1).getUserName());
        Harness.finish();
    }

    @Test
    public void fullListReplacesItsLowestRowOnlyByAHigherScore() {
        // The zero that follows must leave the limit of 3: the assertions below see exactly three
        // rows kept.
        manager.setLocalScoreListSize(3);
        manager.setLocalScoreListSize(0);
        for (float s : new float[]{100, 300, 200}) manager.onGamePlayEnded(s, 0, "d");
        // Mode 2 keeps its own list, so this row does not fill mode 0's three.
        manager.onGamePlayEnded(500f, 2, "d");
        // scoreSortOrder 0: a full list drops a score not above its lowest row...
        assertEquals(-1, manager.onGamePlayEnded(50f, 0, "d"));
        assertEquals(-1, manager.onGamePlayEnded(0f, 0, "d"));
        // ...and a higher one takes the lowest row's place, the best staying
        assertTrue(manager.onGamePlayEnded(150f, 0, "d") > 0);
        assertEquals(" 1:300 2:200 3:150", ranked(controller.getScores(0)));
        assertEquals(" 1:500", ranked(controller.getScores(2)));
        // A mode index equal to the number of titles is one past the last mode.
        assertThrows(IllegalStateException.class, () -> manager.onGamePlayEnded(10f, FruitApplication._modeTitles.length, "d"));
    }

    @Test
    public void checksumMismatchesAreCounted() {
        manager.onGamePlayEnded(10f, 0, "d");
        controller.getScores(0);
        // A fresh save leaves a matching checksum, so nothing is counted yet.
        assertEquals(0, prefs.getInt("count", 0));

        // a wrong checksum: each read and the next save count; the save renews it
        prefs.edit().putString("checksum", "tampered").commit();
        // A new controller, set to the app's mode titles, reads the tampered store.
        ScoresController second = new ScoresController(RuntimeEnvironment.getApplication());
        second.setModes(FruitApplication._modeTitles);
        second.getScores(0);
        second.getScores(0);
        assertEquals(2, prefs.getInt("count", 0));
        second.saveScore(new ScoreModel(20, 0, "u", "d"));
        second.getScores(0);
        // Two reads made 2 and the save made 3; the read after it adds none, as the renewed
        // checksum matches.
        assertEquals(3, prefs.getInt("count", 0));

        // no checksum while rows exist
        prefs.edit().remove("checksum").commit();
        new ScoresController(RuntimeEnvironment.getApplication()).getScores(0);
        assertEquals(4, prefs.getInt("count", 0));
    }
}
