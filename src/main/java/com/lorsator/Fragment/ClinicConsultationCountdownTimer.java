/*
 * Counts down to a clinic consultation in a TextView, rewriting the text on each tick and hiding
 * the view when time runs out. CountDownTimer drives the calls once the caller invokes start(),
 * ticking at the given interval.
 */
package com.lorsator.Fragment;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

class ClinicConsultationCountdownTimer extends CountDownTimer {

    final HomeFragment homeFragment;
    final TextView countdownText;

    ClinicConsultationCountdownTimer(HomeFragment fragment, long millisInFuture, long interval, TextView text) {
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
        // Splits the time left into whole days, then hours, minutes and seconds, each wrapped by
        // modulo to its own unit.
        long day = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
        long hour = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 24;
        long minute = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60;
        long second = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;

        String startTime = null;

        // With a day or more left the seconds are dropped: 90,061,000 ms shows "01d 01hr 01m",
        // while 3,725,000 ms shows "01hr 02m 05s".
        if(day>0){
            startTime = String.format(Locale.getDefault(), "Clinic Consultation in:\n%02dd %02dhr %02dm", day, hour, minute);
        }else{
            startTime = String.format(Locale.getDefault(), "Clinic Consultation in:\n%02dhr %02dm %02ds", hour, minute, second);
        }
        countdownText.setText(startTime);

    }
}
