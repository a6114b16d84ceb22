package acitivty;

import android.os.Bundle;
import android.view.View;

import com.fruitcut.fruitslice3d2018.R;

/**
 * Forced update: the notice of SplashActivity without Later; leaving it closes the app.
 */
public class RequireActivity extends SplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_later).setVisibility(View.GONE);
    }

    @Override
    protected void close() {
        finishAffinity();
    }

    @Override
    public void onBackPressed() {
        close();
    }
}
