/*
 * Shows a rate prompt whose two buttons both finish the screen. Only the rate button first opens
 * the store page, which is built from this app's own package name at runtime.
 */
package acitivty;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.fruitcut.fruitslice3d2018.R;

/**
 * Rate prompt: Rate opens the app's store page, Later closes.
 */
public class StagingActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staging);
        findViewById(R.id.btn_rate).setOnClickListener(this);
        findViewById(R.id.btn_later).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_rate) {
            // The market: URI takes getPackageName(), so the link follows whatever package id the
            // app is installed under.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        }
        finish();
    }
}
