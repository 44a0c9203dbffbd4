package com.lorsator.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Shows the follow-up question only when this option's label equals the String "Yes". Any other
 * label, including a different case, hides it.
 */
class YesNoVisibilityClickListener implements View.OnClickListener{
    final PatientDetailsActivity activity;
    final RadioButton[] yes_no;
    final int optionIndex;
    final LinearLayout question;

    YesNoVisibilityClickListener(PatientDetailsActivity activity, RadioButton[] yes_no, int optionIndex, LinearLayout question) {
        this.activity = activity;
        this.yes_no = yes_no;
        this.optionIndex = optionIndex;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        if (yes_no[optionIndex].getText().equals("Yes")) {
            question.setVisibility(View.VISIBLE);
        } else{
            question.setVisibility(View.GONE);
        }
    }
}
