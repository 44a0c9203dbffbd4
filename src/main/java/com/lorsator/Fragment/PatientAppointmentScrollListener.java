package com.lorsator.Fragment;

import android.view.View;
import android.widget.AbsListView;

class PatientAppointmentScrollListener implements AbsListView.OnScrollListener {

    final PatientAppointmentFragment patientAppointmentFragment;

    PatientAppointmentScrollListener(PatientAppointmentFragment patientAppointmentFragment){

        this.patientAppointmentFragment = patientAppointmentFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * With 20 rows and 6 visible, the end is reached at firstVisibleItem = 14.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Reached the end of the list
        if(totalItemCount - visibleItemCount == firstVisibleItem){
            patientAppointmentFragment.scrollTopButton.setVisibility(View.VISIBLE);
            patientAppointmentFragment.scrollBottomButton.setVisibility(View.GONE);
        }
        // This is checked second, so a list that fits on screen (firstVisibleItem = 0,
        // visibleItemCount = totalItemCount) ends up showing the bottom button.
        if(firstVisibleItem==0){
            patientAppointmentFragment.scrollBottomButton.setVisibility(View.VISIBLE);
            patientAppointmentFragment.scrollTopButton.setVisibility(View.GONE);
        }
    }

}
