/*
 * Turns the survey question reply into question models on the patient screen and renders them.
 * When the server sends text instead of questions, it shows that text.
 */
package com.lorsator.Activity;

import android.widget.Toast;

import com.lorsator.Helper.QuestionModel;
import com.lorsator.Helper.WebResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QuestionsResponseListener implements WebResponse.Listener<String> {
    final PatientDetailsActivity activity;

    QuestionsResponseListener(PatientDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(boolean success, String response) {
        if (success) {
            try {
                JSONObject object = new JSONObject(response);
                JSONArray array = object.getJSONArray("data");
                // The first item decides the case: an object means a question list, and anything
                // else is shown as the message. An empty array throws here, and the exception is
                // only printed.
                if (array.get(0) instanceof JSONObject) {
                    JSONObject jsonObject;
                    activity.questions = new ArrayList<>();
                    // Old answer views, the question index and the shared static id counter are
                    // reset before the list is rebuilt, so rendering starts from zero.
                    activity.answerViews.clear();
                    activity.questionIndex = 0;
                    PatientDetailsActivity.idCounter = 0;
                    for (int i = 0; i < array.length(); i++) {
                        jsonObject = array.getJSONObject(i);

                        // The fifth argument is always an empty string here. Any missing key ends
                        // the loop with questions partly loaded, and renderQuestions is not
                        // called.
                        activity.questions.add(new QuestionModel(
                                jsonObject.getString("question_id"), jsonObject.getString("question"),
                                jsonObject.getString("question_type"), jsonObject.getString("question_option"),
                                "",
                                jsonObject.getString("question_answer"), jsonObject.getString("question_sub"),
                                jsonObject.getString("question_sub_type"), jsonObject.getString("question_sub_answer")
                        ));
                    }
                    activity.renderQuestions();
                } else {
                    Toast.makeText(activity, array.getString(0), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
