/*
 * Counts down to a home consultation, rewriting a TextView with the time left on each tick and
 * hiding it once time runs out. CountDownTimer supplies the ticks after start() is called, spaced
 * by the given interval.
 */
package com.lorsator.Fragment;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

class HomeConsultationCountdownTimer extends CountDownTimer {

    final HomeFragment homeFragment;
    final TextView countdownText;

    HomeConsultationCountdownTimer(HomeFragment fragment, long millisInFuture, long interval, TextView text) {
        super(millisInFuture, interval);
        homeFragment = fragment;
        countdownText = text;
    }

    @Override
    public void onFinish() {
        countdownText.setVisibility(View.GONE);
        cancel();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole days first, then the remainder as hours, minutes and seconds, each kept in range
        // by modulo.
        long day = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
        long hour = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 24;
        long minute = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60;
        long second = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;
        String startTime = null;

        // A day or more left drops the seconds: 172,800,000 ms shows "02d 00hr 00m", and 59,000 ms
        // shows "00hr 00m 59s".
        if(day>0){
            startTime = String.format(Locale.getDefault(), "Home Consultation in:\n%02dd %02dhr %02dm", day, hour, minute);
        }else{
            startTime = String.format(Locale.getDefault(), "Home Consultation in:\n%02dhr %02dm %02ds", hour, minute, second);
        }
        countdownText.setText(startTime);
    }
}
