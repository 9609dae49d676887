/*
 * Shows a full-screen text and closes itself with RESULT_OK after a delay. The delay and text come
 * from the launching intent's "eager" and "dioxide" extras. The result carries one empty extra
 * named by the "smiley" preference. On creation it copies the "conform" preference into
 * "asserted", the value anchor loads as countdownState, so anchor stays open when this screen
 * returns.
 */
package com.hd.sports.bike.wallpaper.hd.bike.wallpaper.superbikeimage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class mate extends Activity {
    String message;
    SharedPreferences prefs;
    long delayMillis;
    Bundle extras;
    String resultKey;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        // With no extras the delay is 0, so no timer starts and the screen stays until the user
        // leaves it; a Bundle missing "eager" also yields 0.
        if (extras == null) {
            delayMillis = 0L;
            message = "";
        } else {
            delayMillis = extras.getLong("eager");
            message = extras.getString("dioxide");
        }

        prefs = getSharedPreferences("encarta", MODE_PRIVATE);
        // The extra name is read once, at creation, and used when the timer finishes.
        resultKey = prefs.getString("smiley", "");
        // Sets "asserted" to the "conform" value, which anchor loads as countdownState, so anchor's
        // onResume stays open on return.
        prefs.edit()
                .putString("asserted", prefs.getString("conform", ""))
                .apply();

        // Android requires window features to be requested before setContentView, which is called
        // further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout layout = new RelativeLayout(this);
        TextView messageView = new TextView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);

        messageView.setText(message);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
        messageView.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(messageView, messageParams);
        setContentView(layout);

        // Closes with an OK result once the delay has passed.
        if (delayMillis > 0L) {
            // The interval equals the whole delay, so onTick does nothing and onFinish runs once;
            // for example, "eager" 5000 closes the screen after about five seconds.
            timer = new CountDownTimer(delayMillis, delayMillis) {
                public void onTick(long tick) {
                }

                public void onFinish() {
                    Intent result = new Intent();
                    // The extra is named by the stored "smiley" value and holds an empty string.
                    result.putExtra(resultKey, "");
                    setResult(RESULT_OK, result);
                    finish();
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        // A screen left before the delay passed must not be finished later.
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
    }
}
