package com.lorsator.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Shows the follow-up question only when option j's label equals the String "Yes". Any other
 * label, including a different case, hides it.
 */
class YesNoVisibilityClickListener implements View.OnClickListener{
    final PatientDetailsActivity activity;
    final RadioButton[] yes_no;
    final int j;
    final LinearLayout question;

    YesNoVisibilityClickListener(PatientDetailsActivity activity, RadioButton[] yes_no, int j, LinearLayout question) {
        this.activity = activity;
        this.yes_no = yes_no;
        this.j = j;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        if (yes_no[j].getText().equals("Yes")) {
            question.setVisibility(View.VISIBLE);
        } else{
            question.setVisibility(View.GONE);
        }
    }
}
