/*
 * Routes the app's launch. With an "update_url" extra, it shows the update notice and waits for a
 * button press. Otherwise a background thread copies and unpacks the bundled data package on the
 * first run, and then the UI thread starts GameActivity and finishes this screen. The
 * "data_installed" preference is set only after installDataPackage returns without an IOException,
 * so a failed install is tried again on the next launch. close() is the one way the notice exits,
 * and it is protected so that a subclass can change it.
 */
package acitivty;

import acitivty.util.LanguageUtil;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fruitcut.fruitslice3d2018.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ixvinex.game.PrefferHelper;
import ixvinex.game.fruitcut3d.fruit.GameActivity;
import ixvinex.zip.DataPackageManager;

/**
 * Launcher: installs the data package once, then opens the game. Started with the update bundle of
 * GameActivity.onGetCountry, it shows the optional update notice instead.
 */
public class SplashActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The notice branch returns early, which skips both the data install and the start of the
        // game.
        if (intent.hasExtra("update_url")) {
            setContentView(R.layout.activity_update);
            // The title and message extras come in two languages, and the key suffix picks one:
            // "update_title_vn" when LanguageUtil reports Vietnamese, otherwise "update_title_en".
            String lang = LanguageUtil.isVietnamese() ? "_vn" : "_en";
            ((TextView) findViewById(R.id.update_title)).setText(intent.getStringExtra("update_title" + lang));
            ((TextView) findViewById(R.id.update_message)).setText(intent.getStringExtra("update_message" + lang));
            findViewById(R.id.btn_update).setOnClickListener(this);
            findViewById(R.id.btn_later).setOnClickListener(this);
            return;
        }

        // Copying and unpacking run off the main thread, and the switch to the game is posted back
        // to the UI thread through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                if (!PrefferHelper.getPreffer(getApplicationContext(), "data_installed", false)) {
                    try {
                        installDataPackage();
                        PrefferHelper.putPreffer(getApplicationContext(), "data_installed", true);
                    } catch (IOException e) {
                        // On failure the flag stays false and the game still starts, so the next
                        // launch repeats the install.
                        e.printStackTrace();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(SplashActivity.this, GameActivity.class));
                        finish();
                    }
                });
            }
        }.start();
    }

    /**
     * Copies assets/data.zip to DataPackageManager.DATA_PACKAGE_NAME in 4096-byte chunks, then has
     * DataPackageManager unpack it. Try-with-resources closes both streams even when a read or a
     * write throws.
     */
    private void installDataPackage() throws IOException {
        File file = new File(DataPackageManager.DATA_PACKAGE_NAME);
        // Creates the target directory first, because FileOutputStream fails when the parent
        // directory does not exist.
        file.getParentFile().mkdirs();
        try (InputStream is = getAssets().open("data.zip"); OutputStream os = new FileOutputStream(file)) {
            byte[] buff = new byte[4096];
            int readLen;
            // read returns -1 at the end of the stream. Only readLen bytes are written, because
            // the last chunk is usually shorter than 4096.
            while ((readLen = is.read(buff)) != -1) {
                os.write(buff, 0, readLen);
            }
        }
        DataPackageManager.getInstance().unpackDataPackageFromAssets();
    }

    @Override
    public void onClick(View v) {
        // Either button closes the notice, and only Update opens update_url in a viewer first.
        if (v.getId() == R.id.btn_update) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("update_url"))));
        }
        close();
    }

    /**
     * Ends this screen only, so leaving the notice does not go on to the game.
     */
    protected void close() {
        finish();
    }
}
