/*
 * Runs a countdown screen inside the container activity's layout. Three pickers set hours, minutes
 * and seconds, Start turns them into a total, and startCountdown builds a CountDownTimer that
 * redraws the display once a second as HH:MM:SS. Pause cancels the timer and Resume starts a new
 * one from the time read back off the display, so the display text is the only record of the
 * remaining time. reset returns the pickers and buttons to their idle state and needs a timer to
 * exist, which holds because Reset and Pause are only enabled by startCountdown. The stopwatch
 * button switches to the stopwatch screen and closes this one.
 */
package com.seldabex.go;

import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

public class Mymoves_CoundownTimer extends ContainerActivity {
    NumberPicker numberpicker_h, numberpicker_m, numberpicker_s;
    Button stopwatch_btn, btStart1, btPause1, btReset1;
    /**
     * Copies of the picker values, updated only by the change listeners; a picker that was never
     * moved leaves its field at 0.
     */
    int hours = 0;
    int min = 0;
    int sec = 0;
    CountDownTimer countDownTimer;
    /**
     * 0 while running, 1 while paused; Pause toggles it.
     */
    int paused = 0;
    TextView textview;
    int totalSeconds = 0;
    public int counter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_mymoves__coundown_timer, containerLayout);
        imageViewMymoves.setImageResource(R.drawable.tab_my_moves_act);
        numberpicker_h = (NumberPicker) findViewById(R.id.numberPicker_hours);
        numberpicker_m = (NumberPicker) findViewById(R.id.numberPicker_min);
        numberpicker_s = (NumberPicker) findViewById(R.id.numberPicker_sec);
        btStart1 = (Button) findViewById(R.id.btStart1);
        btPause1 = (Button) findViewById(R.id.btPause1);
        btReset1 = (Button) findViewById(R.id.btReset1);
        stopwatch_btn=(Button)findViewById(R.id.stopwatch_btn);
        textview = (TextView) findViewById(R.id.tvTimer);
        // These ranges allow at most 23:59:59, which keeps the hour within the two digits that
        // onTick pads to.
        numberpicker_h.setMinValue(0);
        numberpicker_m.setMinValue(0);
        numberpicker_s.setMinValue(0);

        numberpicker_h.setMaxValue(23);
        numberpicker_m.setMaxValue(59);
        numberpicker_s.setMaxValue(59);

        // Pause and Reset need a timer to act on, so they stay off until startCountdown creates
        // one.
        btReset1.setEnabled(false);
        btPause1.setEnabled(false);

        numberpicker_h.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                hours = newVal;
            }
        });
        numberpicker_m.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                min = newVal;
            }
        });

        numberpicker_s.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                sec = newVal;
            }
        });

        btStart1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: 1 h, 2 min and 5 s give 3600 + 120 + 5 = 3725 seconds.
                totalSeconds = (hours * 60 * 60) + (min * 60) + sec;
                startCountdown(totalSeconds);
            }
        });

        btPause1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paused == 0) {
                    countDownTimer.cancel();
                    paused = 1;
                    btPause1.setText("Resume");
                } else {
                    btPause1.setText("Pause");
                    paused = 0;
                    // The display must be read before reset, because reset redraws it as 00:00:00.
                    // The locals below shadow the fields, which reset has just zeroed. Example:
                    // "00:01:30" splits into 0, 1 and 30, giving 90 seconds.
                    String[] pieces = textview.getText().toString().trim().split(":");
                    reset();
                    String hours = pieces[0];
                    String min = pieces[1];
                    String sec = pieces[2];
                    int totalSeconds = (Integer.parseInt(hours) * 60 * 60) + (Integer.parseInt(min) * 60) + Integer.parseInt(sec);
                    startCountdown(totalSeconds);


                }

            }
        });

        btReset1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });

        stopwatch_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Mymoves_CoundownTimer.this, Mymoves_Timer.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A running countdown would otherwise go on ticking into this screen's views after it is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Calls countDownTimer, so this must not run before startCountdown has created a timer. Calling
     * onTick(0) directly redraws the display as 00:00:00.
     */
    public void reset() {
        btStart1.setEnabled(true);
        numberpicker_h.setEnabled(true);
        numberpicker_m.setEnabled(true);
        numberpicker_s.setEnabled(true);
        numberpicker_h.setValue(0);
        numberpicker_m.setValue(0);
        numberpicker_s.setValue(0);
        countDownTimer.cancel();
        totalSeconds = 0;
        countDownTimer.onTick(totalSeconds);
        hours = 0;
        min = 0;
        sec = 0;
        btPause1.setEnabled(false);
        paused = 0;
        btPause1.setText("Pause");
    }

    /**
     * The parameter shadows the sec field, so the count comes only from the argument.
     */
    public void startCountdown(int sec) {
        numberpicker_h.setEnabled(false);
        numberpicker_m.setEnabled(false);
        numberpicker_s.setEnabled(false);
        btStart1.setEnabled(false);
        btReset1.setEnabled(true);
        btPause1.setEnabled(true);
        // The timer runs one second longer than the requested count and ticks every 1000 ms, so
        // with sec = 90 it lasts 91000 ms.
        countDownTimer = new CountDownTimer(sec * 1000 + 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into whole seconds. Example: 3725 gives hours 1 with
                // 125 left over, then minutes 2 and seconds 5, shown as 01:02:05.
                int secondsLeft = (int) (millisUntilFinished / 1000);
                int hours = secondsLeft / 3600;
                int secondsAfterHours = (secondsLeft - (hours * 60 * 60));
                int minutes = secondsAfterHours / 60;
                int seconds = secondsAfterHours - (minutes * 60);
                textview.setText(String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":"
                        + String.format("%02d", seconds));

            }

            @Override
            public void onFinish() {
                // reset comes first because it redraws 00:00:00 through onTick; the "Completed"
                // text set after it is what stays on screen.
                reset();
                textview.setText("Completed");
                Toast.makeText(Mymoves_CoundownTimer.this, "Completed", Toast.LENGTH_SHORT).show();
                // The tone uses the music stream at volume 100 and lasts 1000 ms; the generator is
                // released once it has played.
                final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
                tone.startTone(ToneGenerator.TONE_CDMA_PIP, 1000);
                textview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tone.release();
                    }
                }, 1000);
            }
        }.start();
    }
}
