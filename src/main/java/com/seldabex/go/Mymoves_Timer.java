/*
 * Runs a stopwatch. Start records the uptime and posts runnable, which redraws the elapsed
 * minutes, seconds and milliseconds and reposts itself. Pause folds the current span into TimeBuff
 * and removes the callback, and Reset zeroes all the counters and the display. Because TimeBuff
 * carries the total across pauses, the shown time is TimeBuff plus the span since the last Start.
 * The countdown button switches to the countdown screen and closes this one.
 */
package com.seldabex.go;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Mymoves_Timer extends ContainerActivity{

    TextView timer ;
    Button start, pause, reset,Timer_btn ;

    /**
     * MillisecondTime is the span since the last Start, TimeBuff is the sum of earlier spans, and
     * UpdateTime is their total.
     */
    long MillisecondTime, StartTime, TimeBuff, UpdateTime = 0L ;
    Handler handler;
    int Seconds, Minutes, MilliSeconds ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_mymoves__timer,containerLayout);
        imageViewMymoves.setImageResource(R.drawable.tab_my_moves_act);
        timer = (TextView)findViewById(R.id.tvTimer);
        start = (Button)findViewById(R.id.btStart);
        pause = (Button)findViewById(R.id. btPause);
        reset = (Button)findViewById(R.id.btReset);
        Timer_btn=(Button)findViewById(R.id.timer_btn);
        // Created on the thread running onCreate, so runnable runs there too and may update the
        // views.
        handler = new Handler() ;

        Timer_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Mymoves_Timer.this,Mymoves_CoundownTimer.class);
                startActivity(intent);
                finish();
            }
        });

        start.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {

            // Only the new span starts here; earlier spans are already in TimeBuff.
            StartTime = SystemClock.uptimeMillis();
            handler.postDelayed(runnable, 0);

            // Start stays off so runnable is never posted twice, and Reset stays off while the
            // clock runs.
            start.setEnabled(false);
            reset.setEnabled(false);

        }
    });

            pause.setOnClickListener(new View.OnClickListener() {

        public void onClick(View view) {

            // Keeps the current span before stopping, so the next start continues from the same
            // total, and clears it, so a second Pause adds nothing.
            TimeBuff += MillisecondTime;
            MillisecondTime = 0L;

            handler.removeCallbacks(runnable);

            start.setEnabled(true);
            reset.setEnabled(true);

        }
    });

            reset.setOnClickListener(new View.OnClickListener() {

        public void onClick(View view) {

            // Only the counters and the display are cleared and no callback is removed, which
            // holds up because Reset cannot be pressed between Start and Pause.
            MillisecondTime = 0L ;
            StartTime = 0L ;
            TimeBuff = 0L ;
            UpdateTime = 0L ;
            Seconds = 0 ;
            Minutes = 0 ;
            MilliSeconds = 0 ;

            timer.setText("00:00:00");

        }
    });

}

    @Override
    protected void onDestroy() {
        // The running stopwatch reposts itself, so its callback is removed when the screen goes.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    public Runnable runnable = new Runnable() {

        public void run() {

            MillisecondTime = SystemClock.uptimeMillis() - StartTime;

            UpdateTime = TimeBuff + MillisecondTime;

            // Example: an UpdateTime of 75432 ms gives 75 s, so Minutes is 1, Seconds 15 and
            // MilliSeconds 432, shown as 1:15:432. Minutes are not padded and there is no hour
            // field.
            Seconds = (int) (UpdateTime / 1000);

            Minutes = Seconds / 60;

            Seconds = Seconds % 60;

            MilliSeconds = (int) (UpdateTime % 1000);

            timer.setText("" + Minutes + ":"
                    + String.format("%02d", Seconds) + ":"
                    + String.format("%03d", MilliSeconds));

            // Reposting with no delay redraws the display as often as the main thread allows,
            // until pause or onDestroy removes the callback.
            handler.postDelayed(this, 0);
        }
    };
}
