/*
 * Splash screen that initializes StirckerShopUtil, then after five seconds checks c.j(): if true
 * it opens MainActivity, finishes and calls c.a with an intent, otherwise it waits five more
 * seconds and does the same. While resumed, a Timer advances the progress bar once every 50 ms,
 * and onPause cancels it. Launches that bring an existing task to the front, or that are not the
 * task root, go straight to MainActivity instead.
 */
package com.elnera.core.proto;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import com.unapp.Shell.Core.c;
import com.xinlan.imageeditlibrary.editimage.utils.StirckerShopUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LoadActivity extends AppCompatActivity {

    public static LoadActivity instance = null;
    private TimerTask progressTask;
    private Timer progressTimer;
    int progress = 0;
    ProgressBar progressBar = null;
    private long startTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progress = 0;
        instance = this;
        // Runs before the early exits below, so the shop utility is initialized on every launch
        // path.
        StirckerShopUtil.getInstance().init(getApplicationContext());
        try {
            // Both a relaunch into an existing task and a non-root start skip the splash and go
            // straight to MainActivity.
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                return;
            } else if (!isTaskRoot()) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                return;
            }
        } catch (Throwable th) {
        }
        try {
            setContentView(R.layout.activity_lanch);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setProgress(progress);
        Intent showIntent = new Intent("cy5hcHBpbi5zZA==");
        showIntent.putExtra("id", "13");
        // Called once when the splash starts, before either five-second delay.
        c.b(showIntent);

        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (c.j()) {
                        Intent intent = new Intent(LoadActivity.this, MainActivity.class);
                        LoadActivity.this.startActivity(intent);
                        // Goes through the static instance; if onDestroy has already cleared it,
                        // the resulting exception is caught by the outer try and the c.a call
                        // below is skipped.
                        LoadActivity.instance.finish();
                        Intent showIntent = new Intent("cy5hcHBpbi5zZA==");
                        showIntent.putExtra("id", "13");
                        c.a(LoadActivity.instance, showIntent);
                    } else {
                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Kept in its own try so the c.a call below still runs even if
                                    // starting MainActivity or finishing fails.
                                    Intent intent = new Intent(LoadActivity.this, MainActivity.class);
                                    LoadActivity.this.startActivity(intent);
                                    LoadActivity.instance.finish();
                                } catch (Throwable th) {
                                }
                                try {
                                    Intent showIntent = new Intent("cy5hcHBpbi5zZA==");
                                    showIntent.putExtra("id", "13");
                                    c.a(LoadActivity.instance, showIntent);
                                } catch (Throwable th) {
                                }
                            }
                        }, 5000);
                    }
                } catch (Throwable th) {
                }
            }
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        startProgress();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopProgress();
    }

    public void startProgress() {
        try {
            // The null checks stop a second Timer from starting if onResume runs again without a
            // matching onPause.
            if (this.progressTimer == null && this.progressTask == null) {
                this.progressTimer = new Timer();
                this.progressTask = new TimerTask() {
                    @Override
                    public void run() {
                        // One step per 50 ms tick: after 20 ticks (about one second) progress is
                        // 20, and from tick 100 on it stays at 100, so the bar fills in about five
                        // seconds.
                        LoadActivity.this.progress += 1;
                        if (LoadActivity.this.progress >= 100) {
                            LoadActivity.this.progress = 100;
                        }
                        LoadActivity.this.progressBar.setProgress(LoadActivity.this.progress);
                    }
                };
                this.progressTimer.schedule(this.progressTask, 50, 50);
            }
        } catch (Throwable th) {
        }
    }

    public void stopProgress() {
        try {
            // A second call finds the fields already null; the exception is caught, so calling
            // this twice has no further effect.
            this.progressTimer.cancel();
            this.progressTask.cancel();
            this.progressTimer = null;
            this.progressTask = null;
        } catch (Throwable th) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every key, including back, so the splash cannot be left by key presses.
        return true;
    }
}
