/*
 * Shows the current user's deliveries. When its view is created, it binds its widgets, then posts
 * the user id and access token to the deliveries endpoint. The reply goes to a
 * DeliveriesResponseListener that is given this fragment. handleTopBottomNavigation reads
 * deliveriesList, so it only reflects real data once that list has been filled. initViews starts
 * the list empty. The static instance field exposes the most recently created fragment to other
 * classes.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsator.Activity.MainActivity;
import com.lorsator.Adapter.DeliveryDetailsAdapter;
import com.lorsator.Constants.Constants;
import com.lorsator.Helper.WebRequest;
import com.lorsator.Model.DeliveriesDetails;
import com.lorsator.Model.UserInfo;
import com.lorsator.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DeliveriesDetailsFragment extends Fragment {

    /**
     * Assigned in onCreateView each time a view is created, so it tracks the latest fragment
     * rather than the first one.
     */
    public static DeliveriesDetailsFragment instance;
    View rootView;
    DeliveryDetailsAdapter deliveryAdapter;
    ArrayList<DeliveriesDetails> deliveriesList;
    ListView deliveryList;
    public RelativeLayout rlTransportMode;
    public ListView lvTransportModeList;
    TextView deliveriesLabel;

    ImageView goTopImage, goBottomImage;

    private void loadDeliveries() {

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserInfo.getId());
        params.put("access_token", UserInfo.getAccessToken());
        // No result is returned here; the reply is handled by DeliveriesResponseListener, which
        // receives this fragment so it can update the fields above.
        new WebRequest().postMethod(getActivity(), Constants.GETDELIVERIES, params, new DeliveriesResponseListener(this));
    }

    private void initViews() {
        rlTransportMode = (RelativeLayout) rootView.findViewById(R.id.rl_transport_mode);
        deliveriesLabel = (TextView) rootView.findViewById(R.id.tv_deliveries_label);
        deliveryList = (ListView) rootView.findViewById(R.id.lv_delivery_list);
        lvTransportModeList = (ListView) rootView.findViewById(R.id.lv_transport_mode_list);
        goBottomImage = (ImageView) rootView.findViewById(R.id.imgGoBottom);
        goTopImage = (ImageView) rootView.findViewById(R.id.imgGoTop);

        // Starts empty, so handleTopBottomNavigation can call size() safely even before any reply
        // has filled it.
        deliveriesList = new ArrayList<>();
        deliveriesLabel.setText(Html.fromHtml("<font color='#913391'>View List Of Deliveries </font> and time, it is easy to manage all plans."));

        // This replaces whatever listener the shared header back image had before, so the header
        // back action now belongs to this screen.
        MainActivity.headerBackImage.setOnClickListener(new DeliveriesBackListener(this));
    }

    public void handleTopBottomNavigation() {

        // With 6 or more entries, the bottom arrow shows first and the scroll and click listeners
        // are attached. With 5 or fewer, both arrows stay hidden and no listeners are attached.
        if(deliveriesList.size()>5) {
            goBottomImage.setVisibility(View.VISIBLE);
            goTopImage.setVisibility(View.GONE);

            deliveryList.setOnScrollListener(new DeliveriesScrollListener(this));

            goBottomImage.setOnClickListener(new DeliveriesScrollToBottomListener(this));

            goTopImage.setOnClickListener(new DeliveriesScrollToTopListener(this));
        }
        else{
            goBottomImage.setVisibility(View.GONE);
            goTopImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.deliveries_details, container, false);
        instance = this;
        // initViews runs before loadDeliveries, so the widgets and deliveriesList exist before any
        // reply can be handled.
        initViews();
        loadDeliveries();
        return rootView;
    }
}
