/*
 * Shows a countdown on four text views. On each tick it splits the remaining milliseconds into
 * whole days, hours, minutes and seconds and writes them, padding hours, minutes and seconds to
 * two digits. On finish it writes zeros. The parent CountDownTimer schedules the ticks and calls
 * onTick and onFinish.
 */
package com.mx.talbetia.lord.ui.view;

import android.widget.TextView;

import com.mx.talbetia.lord.callback.CountDownTimer;

public class CountDownTextTimer extends CountDownTimer {

    private TextView daysView;
    private TextView hoursView;
    private TextView minutesView;
    private TextView secondsView;

    /**
     * Leaves all four views unset, and onTick and onFinish write to them without checks.
     */
    public CountDownTextTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public CountDownTextTimer(long millisInFuture, long countDownInterval, TextView daysView, TextView hoursView, TextView minutesView, TextView secondsView) {
        super(millisInFuture, countDownInterval);
        this.daysView = daysView;
        this.hoursView = hoursView;
        this.minutesView = minutesView;
        this.secondsView = secondsView;
    }

    @Override
    public void onFinish() {
        daysView.setText("0");
        hoursView.setText("00");
        minutesView.setText("00");
        secondsView.setText("00");
    }

    @Override
    public void onTick(long millisUntilFinished, int elapsedPercent) {
        // split the remaining time into days, hours, minutes and seconds
        long days = millisUntilFinished / 1000 / 3600 / 24;
        // Each unit subtracts the larger units already taken, and integer division drops leftover
        // milliseconds. For example, 93,784,000 ms is 93,784 s, which gives 1 day, 2 hours, 3
        // minutes and 4 seconds, shown as 1, 02, 03, 04.
        long hours = millisUntilFinished / 1000 / 3600 - days * 24;
        long minutes = ((millisUntilFinished / 1000) - (days * 24 + hours) * 3600) / 60;
        long seconds = (millisUntilFinished / 1000) - (days * 24 + hours) * 3600 - minutes * 60;

        // Days are written unpadded and can run past two digits.
        daysView.setText(Long.toString(days));
        if (hours < 10) {
            hoursView.setText("0" + Long.toString(hours));
        } else {
            hoursView.setText(Long.toString(hours));
        }
        if (minutes < 10) {
            minutesView.setText("0" + Long.toString(minutes));
        } else {
            minutesView.setText(Long.toString(minutes));
        }

        if (seconds < 10) {
            secondsView.setText("0" + Long.toString(seconds));
        } else {
            secondsView.setText(Long.toString(seconds));
        }
    }
}
