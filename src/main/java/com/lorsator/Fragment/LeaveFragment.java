/*
 * Shows the signed-in user's leave list. onCreateView inflates the layout and wires the shared
 * header and the add button. onResume posts the user id and access token to the leave-list
 * endpoint, so the request repeats every time the fragment returns to the foreground. The reply
 * goes to LeaveListResponseListener, which is handed this fragment.
 */
package com.lorsator.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorsator.Activity.MainActivity;
import com.lorsator.Constants.Constants;
import com.lorsator.Helper.WebRequest;
import com.lorsator.Model.LeaveModel;
import com.lorsator.Model.UserInfo;
import com.lorsator.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LeaveFragment extends Fragment {

    View rootView;
    ImageView addLeaveButton;
    ListView leaveListView;

    /**
     * Being static, this one list is shared by all LeaveFragment instances and outlives each of
     * them.
     */
    static ArrayList<LeaveModel> leaveList = new ArrayList<>();

    /**
     * Load leave details from server.
     */
    private void loadLeaves(){

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserInfo.getId());
        params.put("access_token", UserInfo.getAccessToken());
        new WebRequest().postMethod(getActivity(), Constants.LEAVELIST, params, new LeaveListResponseListener(LeaveFragment.this));
    }

    /**
     * Initialize view elements.
     */
    private void initViews(){

        // The header views are static members of MainActivity shared by every screen, so the back
        // listener must be rebound here or the previous screen's handler would stay attached.
        MainActivity.headerTitle.setText("Leave");
        MainActivity.headerBackImage.setOnClickListener(new LeaveBackClickListener(LeaveFragment.this));
        MainActivity.headerImage.setImageResource(R.drawable.ic_leave);

        addLeaveButton = (ImageView)rootView.findViewById(R.id.iv_add_leave);
        leaveListView = (ListView)rootView.findViewById(R.id.lv_leave_list);

        addLeaveButton.setOnClickListener(new CreateLeaveClickListener(LeaveFragment.this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_leave, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreateView fetches the list again on every resume, not
        // only on first creation.
        loadLeaves();
    }
}
