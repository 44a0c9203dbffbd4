/*
 * Change-password screen. initViews sets the shared header title and binds three password fields,
 * each with an eye toggle, plus a reset area. It hands this fragment to every listener so they can
 * reach the fields and flags. The class itself neither checks input nor sends anything; it only
 * wires views to SettingChangePasswordListener and the toggle listeners.
 */
package com.lorsator.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorsator.Activity.MainActivity;
import com.lorsator.R;

public class SettingFragment extends Fragment {

    EditText oldPasswordField;
    EditText newPasswordField;
    EditText confirmPasswordField;
    ImageView oldPasswordToggle;
    ImageView newPasswordToggle;
    ImageView confirmPasswordToggle;
    RelativeLayout resetLayout;

    /**
     * All three flags start true and nothing in this class changes them; they are package-visible,
     * and the toggle listeners receive this fragment.
     */
    boolean oldPasswordVisible = true;
    boolean newPasswordVisible = true;
    boolean confirmPasswordVisible = true;

    /**
     * Initialize view elements.
     * @param rootView Root view of the current fragment.
     */
    private void initViews(View rootView){

        MainActivity.headerTitle.setText("Change Password");
        // The inflated view is passed in because the fragment keeps no rootView field; the widget
        // fields are the only references it holds.
        oldPasswordField = (EditText)rootView.findViewById(R.id.edt_old_password);
        newPasswordField = (EditText)rootView.findViewById(R.id.edt_new_password);
        confirmPasswordField = (EditText)rootView.findViewById(R.id.edt_confirm_password);
        resetLayout = (RelativeLayout)rootView.findViewById(R.id.rl_reset);
        oldPasswordToggle = (ImageView)rootView.findViewById(R.id.ivOldPassword);
        newPasswordToggle = (ImageView)rootView.findViewById(R.id.ivNewPassword);
        confirmPasswordToggle = (ImageView)rootView.findViewById(R.id.ivConfirmPassword);

        oldPasswordToggle.setOnClickListener(new SettingCurrentPasswordToggleListener(SettingFragment.this));
        newPasswordToggle.setOnClickListener(new SettingNewPasswordToggleListener(SettingFragment.this));
        confirmPasswordToggle.setOnClickListener(new SettingConfirmPasswordToggleListener(SettingFragment.this));
        resetLayout.setOnClickListener(new SettingChangePasswordListener(SettingFragment.this));
        // Rebound here because the shared header back image still carries the previous screen's
        // handler.
        MainActivity.headerBackImage.setOnClickListener(new SettingBackListener(SettingFragment.this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        initViews(view);
        return view;
    }
}
