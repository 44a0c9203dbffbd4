/*
 * Click handler that runs the back action of the activity hosting the appointment screen, which it
 * reaches through the fragment given at construction.
 */
package com.lorsator.Fragment;

import android.view.View;

class BackButtonListener implements View.OnClickListener {

    final PatientAppointmentFragment patientAppointmentFragment;

    BackButtonListener(PatientAppointmentFragment patientAppointmentFragment){
        super();
        this.patientAppointmentFragment = patientAppointmentFragment;
    }

    @Override
    public void onClick(View view) {
        patientAppointmentFragment.getActivity().onBackPressed();
    }
}
