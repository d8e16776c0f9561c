/*
 * Lists the user's rejected leave requests. onCreateView inflates the layout, takes the user id
 * from AdamaLoginActivity.fa and calls leaveStatus. leaveStatus fetches the leave schedule, keeps
 * only entries whose status is "Rejected", caches new ones in TblRejectedStatus and shows them
 * through RejectedStatusAdapter. When the request fails, the cached rejections are shown instead.
 */
package com.evtanex.adama.activities;

import adapter.RejectedStatusAdapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evtanex.adama.R;
import com.evtanex.adama.classes.LeaveStatus;
import com.evtanex.adama.classes.NetworkFetchService;
import com.evtanex.adama.classes.VolleyImpl;
import com.evtanex.adama.dbConnection.TblRejectedStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RejectedFragment extends Fragment {
    ListView listView;
    View rootView;

    List<LeaveStatus> leaveStatuses;
    long faid;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set before leaveStatus runs, since both callbacks find the list view
        // through it.
        rootView = inflater.inflate(R.layout.fragment_rejected, container, false);

        faid = AdamaLoginActivity.fa;
        leaveStatus(faid);


        return rootView;
    }

    public void leaveStatus(long faId) {
        NetworkFetchService.leaveStatus(faId, new VolleyImpl() {
            @Override
            public void onSuccess(String jsonString) {
                if (jsonString != null) {
                    leaveStatuses = new ArrayList<LeaveStatus>();
                    try {
                        JSONObject json = new JSONObject(jsonString);

                        JSONArray jsonArray = json.getJSONArray("schedule");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            LeaveStatus leaveStatus = new LeaveStatus();

                            // An exact, case-sensitive match; entries with any other status are
                            // neither cached nor shown.
                            if(jsonObject.getString("status").equals("Rejected")) {
                                leaveStatus.setRejected(jsonObject.getString("status"));
                                leaveStatus.setId(jsonObject.getLong("id"));
                                leaveStatus.setRequestedDate(jsonObject.getString("timestamp"));
                                // one_day and more_days become the from and to dates, and
                                // approvaldate becomes the rejection date.
                                leaveStatus.setFromDate(jsonObject.getString("one_day"));
                                leaveStatus.setToDate(jsonObject.getString("more_days"));
                                leaveStatus.setRejectDate(jsonObject.getString("approvaldate"));

                                // Cached only when its id is new, so repeat loads add no duplicate
                                // rows.
                                if(!TblRejectedStatus.exists(leaveStatus.getId())) {
                                    TblRejectedStatus.insert(leaveStatus);
                                }

                                leaveStatuses.add(leaveStatus);
                            }


                        }
                    } catch (JSONException e) {
                        // A malformed entry stops the loop, but the adapter below is still set
                        // with the rejections parsed before it; unlike ProductInfoActivity, this
                        // path does not show the cache.
                        e.printStackTrace();
                    }

                    listView = (ListView) rootView.findViewById(R.id.rejected);
                    RejectedStatusAdapter rejectedStatusAdapter = new RejectedStatusAdapter(getActivity(), leaveStatuses);
                    listView.setAdapter(rejectedStatusAdapter);

                }
            }

            @Override
            public void onError(String message) {
                // With an empty cache the list still gets an adapter, an empty one, instead of
                // keeping its old contents.
                leaveStatuses = new ArrayList<LeaveStatus>();
                try {
                    if(TblRejectedStatus.getCount() != 0){
                        leaveStatuses = TblRejectedStatus.getRejects();
                        listView = (ListView) rootView.findViewById(R.id.rejected);
                        listView.setAdapter(new RejectedStatusAdapter(getActivity(), leaveStatuses));
                    }else
                    {
                        listView = (ListView) rootView.findViewById(R.id.rejected);
                        listView.setAdapter(new RejectedStatusAdapter(getActivity(), leaveStatuses));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
