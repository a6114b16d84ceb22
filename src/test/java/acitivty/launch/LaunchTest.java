/*
 * Checks the splash screen's handling of the data package. A launch writes the package zip and its
 * images and then opens GameActivity. Unpacking continues past a directory whose name holds a dot.
 * A second launch does not write the zip again. Files are found through DataPackageManager's path
 * constants, so each test works on the same files the app uses.
 */
package acitivty.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import acitivty.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ixvinex.game.fruitcut3d.fruit.GameActivity;
import ixvinex.zip.DataPackageManager;
import testsupport.Harness;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private static final File ZIP = new File(DataPackageManager.DATA_PACKAGE_NAME);
    private static final File BG = new File(DataPackageManager.DATA_PACKAGE_DIR_IMAGE + "bg01.png");

    /** Launches the app and waits until it has opened the game. */
    private static void launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // waitFor polls until the splash screen has started an activity, and that activity's class
        // must be GameActivity.
        assertEquals(GameActivity.class.getName(), Harness.waitFor(() -> shadowOf(splash).getNextStartedActivity()).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launcherInstallsDataPackageThenOpensGame() {
        ZIP.delete();
        BG.delete();
        launch();
        assertTrue(ZIP.exists());
        assertTrue(BG.exists());
    }

    @Test
    public void directoryWithADotInItsNameDoesNotEndTheUnpacking() throws Exception {
        // The zip is built by hand: a directory entry data/v1.0/, then a one-byte file inside it.
        // Unpacking must still reach the file after the dotted directory.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(ZIP))) {
            zip.putNextEntry(new ZipEntry("data/v1.0/"));
            zip.putNextEntry(new ZipEntry("data/v1.0/a.png"));
            zip.write(1);
        }
        File after = new File(DataPackageManager.DATA_PACKAGE_DIR + "data/v1.0/a.png");
        after.delete();
        DataPackageManager.getInstance().unpackDataPackageFromAssets();
        assertTrue(after.exists());
    }

    @Test
    public void dataPackageInstalledOncePerInstall() {
        launch();
        // After the first install the zip is deleted, and the second launch must not recreate it.
        ZIP.delete();
        launch();
        assertFalse(ZIP.exists());
    }
}
