/*
 * Handles the scroll-to-top button for the patient appointment list. It selects row 0 in
 * customersList, then makes scroll-to-bottom visible and scroll-to-top gone, through fields on
 * PatientAppointmentFragment.
 */
package com.lorsator.Fragment;

import android.view.View;

class PatientAppointmentScrollToTopClickListener implements View.OnClickListener {

    final  PatientAppointmentFragment patientAppointmentFragment;

    PatientAppointmentScrollToTopClickListener(PatientAppointmentFragment patientAppointmentFragment) {

        this.patientAppointmentFragment = patientAppointmentFragment;
    }


    @Override
    public void onClick(View view) {
        // Jumps to the first row and swaps the buttons at once. This is the counterpart of the
        // scroll-to-bottom listener.
        patientAppointmentFragment.customersList.setSelection(0);
        patientAppointmentFragment.scrollBottomButton.setVisibility(View.VISIBLE);
        patientAppointmentFragment.scrollTopButton.setVisibility(View.GONE);
    }
}
