package com.lorsator.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Opens the customer notes: clears the questions and their answer views, then fetches them again.
 */
class PatientResetClickListener implements View.OnClickListener {
    final PatientDetailsActivity activity;

    PatientResetClickListener(PatientDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.questions = new ArrayList<>();
        activity.answerViews.clear();
        activity.questionIndex = 0;
        // idCounter is static and shared by all instances, so it is reset here too. Otherwise
        // the reload would keep numbering from where the last list stopped.
        PatientDetailsActivity.idCounter = 0;
        // New 5-pixel margins for each row; they must exist before fetchQuestions builds its
        // views.
        activity.rowLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        activity.rowLayoutParams.setMargins(5, 5, 5, 5);
        activity.fetchQuestions();
    }
}
