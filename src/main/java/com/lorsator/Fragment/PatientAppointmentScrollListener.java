package com.lorsator.Fragment;

import android.view.View;
import android.widget.AbsListView;

class PatientAppointmentScrollListener implements AbsListView.OnScrollListener {

    final PatientAppointmentFragment patientAppointmentFragment;

    PatientAppointmentScrollListener(PatientAppointmentFragment patientAppointmentFragment){

        this.patientAppointmentFragment = patientAppointmentFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    /**
     * i is the first visible row, i1 the visible count and i2 the total. With 20 rows and 6
     * visible, the end is reached at i = 14.
     */
    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

        // Reached the end of the list
        if(i2 - i1 == i){
            patientAppointmentFragment.scrollTopButton.setVisibility(View.VISIBLE);
            patientAppointmentFragment.scrollBottomButton.setVisibility(View.GONE);
        }
        // This is checked second, so a list that fits on screen (i = 0, i1 = i2) ends up showing
        // the bottom button.
        if(i==0){
            patientAppointmentFragment.scrollBottomButton.setVisibility(View.VISIBLE);
            patientAppointmentFragment.scrollTopButton.setVisibility(View.GONE);
        }
    }

}
