package acitivty.launch;

import java.lang.reflect.Field;

import org.json.JSONObject;

import ixvinex.game.fruitcut3d.fruit.GameActivity;
import ixvinex.game.utils.AdmobUtils;
import ixvinex.game.utils.FBAdsUtils;
import standin.StandInServer;
import testsupport.Harness;

/** Starts the game, control.php answering control.json with these keys replaced, and waits for its config. */
public class Launch {

    public static GameActivity game(Object... pairs) throws Exception {
        JSONObject control = new JSONObject(new String(StandInServer.class.getResourceAsStream("control.json").readAllBytes()));
        for (int i = 0; i < pairs.length; i += 2) {
            control.put((String) pairs[i], pairs[i + 1]);
        }
        Harness.prepare().answer("control.php", control.toString());
        // singletons left by earlier tests
        for (Field f : new Field[] {AdmobUtils.class.getDeclaredField("admobUtils"), FBAdsUtils.class.getDeclaredField("fbAdsUtils")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        GameActivity game = Harness.startGame();
        Harness.waitFor(() -> AdmobUtils.getIntance().getmInterstitial());
        return game;
    }

    public static void finish() {
        Harness.finish();
        StandInServer.start().reset(); // later tests get control.json again
    }
}
