/*
 * Handles the scroll-to-bottom button for the patient appointment list. It selects the row at
 * patientAppointmentList.size()-1 in customersList, so the list and the shown rows must line up;
 * with 12 appointments, row 11 is selected. Then scroll-to-top is shown and scroll-to-bottom
 * hidden.
 */
package com.lorsator.Fragment;

import android.view.View;

class PatientAppointmentScrollToBottomClickListener implements View.OnClickListener {

    final PatientAppointmentFragment patientAppointmentFragment;

    PatientAppointmentScrollToBottomClickListener(PatientAppointmentFragment patientAppointmentFragment){

        this.patientAppointmentFragment = patientAppointmentFragment;
    }

    @Override
    public void onClick(View view) {
        // Jumps to the last row and swaps the buttons directly, without waiting for the scroll
        // listener to notice the new position.
        patientAppointmentFragment.customersList.setSelection(patientAppointmentFragment.patientAppointmentList.size()-1);
        patientAppointmentFragment.scrollTopButton.setVisibility(View.VISIBLE);
        patientAppointmentFragment.scrollBottomButton.setVisibility(View.GONE);
    }
}
