/*
 * Lists leave requests with status APPLIED for the user id held in AdamaLoginActivity.fa.
 * onCreateView inflates the layout and calls leaveStatus. Its callback either parses the server's
 * schedule array and stores new entries in TblAppliedStatus, or, on a fetch error, shows the
 * entries already stored there. Both paths end by giving the applied ListView an
 * AppliedStatusAdapter.
 */
package com.evtanex.adama.activities;

import adapter.AppliedStatusAdapter;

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
import com.evtanex.adama.dbConnection.TblAppliedStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppliedFragment extends Fragment{

    View rootView;
    long faid;
    ListView listView;
    List<LeaveStatus> leaveStatuses;
    String username;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_applied, container, false);

        // The id is read once per view creation, so a change to fa shows only after the view is
        // recreated.
        faid =  AdamaLoginActivity.fa;
        leaveStatus(faid);
        return rootView;
    }

    public void leaveStatus(long id){
        NetworkFetchService.leaveStatus(id, new VolleyImpl() {
            @Override
            public void onSuccess(String result) {
                // A null result leaves the ListView without a new adapter.
                if (result != null) {
                    leaveStatuses = new ArrayList<LeaveStatus>();
                    try {
                        JSONObject jo = new JSONObject(result);
                        JSONArray schedules = jo.getJSONArray("schedule");
                        for (int i = 0; i < schedules.length(); i++) {
                            JSONObject inner = schedules.getJSONObject(i);
                            LeaveStatus leave = new LeaveStatus();

                            String status = inner.getString("status");
                            // The match is exact and case-sensitive: of the statuses APPLIED,
                            // Approved and applied, only the first is kept here, while
                            // ApprovedFragment calls the same endpoint and keeps Approved.
                            if (status.equals("APPLIED")) {
                                leave.setId(inner.getLong("id"));

                                leave.setApplied(inner.getString("status"));
                                leave.setRequestedDate(inner.getString("timestamp"));
                                leave.setFromDate(inner.getString("one_day"));
                                leave.setToDate(inner.getString("more_days"));

                                // Ids already stored are not inserted again, so a stored request
                                // keeps its earlier fields.
                                if (!TblAppliedStatus.exists(leave.getId())) {
                                    TblAppliedStatus.insert(leave);
                                }
                                leaveStatuses.add(leave);
                            }
                        }

                    } catch (JSONException e) {
                        // A parse error ends the loop but does not call onError, so the list shows
                        // the entries read before the bad one, and stored entries are not used.
                        e.printStackTrace();
                    }
                    listView= (ListView) rootView.findViewById(R.id.applied);
                    listView.setAdapter(new AppliedStatusAdapter(getActivity(),leaveStatuses));
                }
            }
            @Override
            public void onError(String result) {
                leaveStatuses = new ArrayList<LeaveStatus>();
                try {
                    // Stored entries are shown as TblAppliedStatus returns them, with no status
                    // filter here; with none stored, the new empty list gives an empty ListView.
                    if(TblAppliedStatus.getAppliedStatusCount()!=0){
                        leaveStatuses = TblAppliedStatus.getApplied();
                        listView= (ListView) rootView.findViewById(R.id.applied);
                        listView.setAdapter(new AppliedStatusAdapter(getActivity(),leaveStatuses));
                    }
                    else{
                        listView= (ListView) rootView.findViewById(R.id.applied);
                        listView.setAdapter(new AppliedStatusAdapter(getActivity(),leaveStatuses));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
