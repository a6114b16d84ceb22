package example;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ixvinex.game.fruitcut3d.fruit.GameActivity;
import testsupport.Harness;

/** README's start: the app from its launcher up to the cover menu, the host's part done by Harness. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartFromLauncher {

    @Test
    public void start() {
        GameActivity game = Harness.startGame();
        Harness.frames(game, 60);
        System.out.println("Screen shown: " + Harness.current(game).getClass().getSimpleName());
        Harness.finish();
    }
}
