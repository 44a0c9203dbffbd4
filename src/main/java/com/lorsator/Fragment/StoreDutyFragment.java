/*
 * Lists the duty entries assigned to the signed-in user. onCreateView inflates the layout, and
 * initViews creates an empty storeDetails list and binds the title and the header back handler.
 * loadStoreDuty then posts the user id and token, with StoreDutyResponseListener receiving this
 * fragment. handleTopBottomNavigation reads storeDetails to decide whether the jump buttons and
 * their listeners are attached.
 */
package com.lorsator.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsator.Activity.MainActivity;
import com.lorsator.Adapter.StoreDetailAdapter;
import com.lorsator.Constants.Constants;
import com.lorsator.Helper.WebRequest;
import com.lorsator.Model.StoreDetailModel;
import com.lorsator.Model.UserInfo;
import com.lorsator.R;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreDutyFragment extends Fragment {

    View rootView;
    TextView titleText;
    ListView storeList;
    ArrayList<StoreDetailModel> storeDetails;
    StoreDetailAdapter storeAdapter;
    ImageView scrollBottomButton;
    ImageView scrollTopButton;

    /**
     * Load assigned store duty details from server.
     */
    private void loadStoreDuty(){

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserInfo.getId());
        params.put("access_token", UserInfo.getAccessToken());
        new WebRequest().postMethod(getActivity(), Constants.GETASSIGNSHOPDUTY, params, new StoreDutyResponseListener(StoreDutyFragment.this));
    }

    /**
     * Initialize view elements.
     */
    private void initViews(){

        titleText = (TextView)rootView.findViewById(R.id.tv_store_duty);
        storeList = (ListView) rootView.findViewById(R.id.lv_store_list);
        scrollBottomButton = (ImageView) rootView.findViewById(R.id.imgGoBottom);
        scrollTopButton = (ImageView) rootView.findViewById(R.id.imgGoTop);

        // Created before loadStoreDuty runs, so an empty list already exists when the request
        // starts.
        storeDetails = new ArrayList<>();

        // Html.fromHtml turns the font tag into styled text, colouring only the leading phrase.
        titleText.setText(Html.fromHtml("<font color='#913391'>View List Of Clinic Consultation </font> and time, it is easy to manage all plans."));

        MainActivity.headerBackImage.setOnClickListener(new StoreDutyBackListener(StoreDutyFragment.this));
    }

    /**
     * Show/Hide top and bottom navigation buttons.
     */
    public void handleTopBottomNavigation(){

        // More than five entries, e.g. 6, show go-to-bottom and attach the listeners. With five or
        // fewer nothing is changed, so both buttons keep the visibility they already have.
        if(storeDetails.size()>5){
            scrollBottomButton.setVisibility(View.VISIBLE);
            scrollTopButton.setVisibility(View.GONE);
            storeList.setOnScrollListener(new StoreDutyScrollListener(StoreDutyFragment.this));
            scrollBottomButton.setOnClickListener(new StoreDutyScrollToBottomClickListener(StoreDutyFragment.this));
            scrollTopButton.setOnClickListener(new StoreDutyScrollToTopClickListener(StoreDutyFragment.this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.store_duty, container, false);
        // initViews must come before loadStoreDuty so storeDetails and the views exist before the
        // request starts.
        initViews();
        loadStoreDuty();
        return rootView;
    }
}
