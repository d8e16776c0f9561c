/*
 * Lists leave requests with status Approved for the user id in AdamaLoginActivity.fa, including
 * their approval date. It follows the same flow as AppliedFragment on the same leaveStatus
 * endpoint. It parses the schedule array, stores entries not yet in TblApprovedStatus and shows
 * them in the approved ListView, or shows the stored entries when the fetch fails.
 */
package com.evtanex.adama.activities;

import adapter.ApprovedStatusAdapter;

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
import com.evtanex.adama.dbConnection.TblApprovedStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApprovedFragment extends Fragment{
    View rootView;
    long faid;
    ListView listView;
    List<LeaveStatus> leaveStatuses;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_approved, container, false);
        // The id is read once per view creation, so a change to fa appears only when the view is
        // recreated.
        faid =  AdamaLoginActivity.fa;
        leaveStatus(faid);
        return rootView;
    }

    public void leaveStatus(long id) {
        NetworkFetchService.leaveStatus(id, new VolleyImpl() {
            @Override
            public void onSuccess(String result) {
                // A null result changes nothing on screen.
                if (result != null) {
                    leaveStatuses = new ArrayList<LeaveStatus>();
                    try {
                        JSONObject jo = new JSONObject(result);
                        JSONArray schedules = jo.getJSONArray("schedule");
                        for (int i = 0; i < schedules.length(); i++) {
                            JSONObject inner = schedules.getJSONObject(i);
                            LeaveStatus leave = new LeaveStatus();
                            // Exact, case-sensitive match: entries with APPROVED or approved are
                            // skipped, and APPLIED entries are left to AppliedFragment.
                            if (inner.getString("status").equals("Approved")) {
                                leave.setId(inner.getLong("id"));
                                leave.setApproved(inner.getString("status"));
                                leave.setRequestedDate(inner.getString("timestamp"));
                                leave.setFromDate(inner.getString("one_day"));
                                leave.setToDate(inner.getString("more_days"));
                                // approvaldate is read only for approved entries; if one lacks it,
                                // getString throws and the loop stops, keeping the entries read
                                // before it.
                                leave.setApprovedDate(inner.getString("approvaldate"));
                                // An id already stored is left unchanged, so a new approval date
                                // is not written to the table, though the parsed value is still
                                // shown.
                                if (!TblApprovedStatus.exists(leave.getId())) {
                                    TblApprovedStatus.insert(leave);
                                }
                                leaveStatuses.add(leave);
                            }
                        }

                    } catch (JSONException e) {
                        // The catch does not call onError, so a bad response shows the partly
                        // parsed list rather than the stored one.
                        e.printStackTrace();
                    }
                    listView = (ListView) rootView.findViewById(R.id.approved);
                    listView.setAdapter(new ApprovedStatusAdapter(getActivity(), leaveStatuses));
                }
            }
            @Override
            public void onError(String result) {
                leaveStatuses = new ArrayList<LeaveStatus>();
                try {
                    // With entries stored, those are shown; otherwise the fresh empty list gives
                    // an empty ListView, and the list from any earlier call is dropped in both
                    // cases.
                    if(TblApprovedStatus.getApprovedStatusCount()!=0){
                        leaveStatuses = TblApprovedStatus.getApproveds();
                        listView= (ListView) rootView.findViewById(R.id.approved);
                        listView.setAdapter(new ApprovedStatusAdapter(getActivity(),leaveStatuses));
                    }
                    else{
                        listView= (ListView) rootView.findViewById(R.id.approved);
                        listView.setAdapter(new ApprovedStatusAdapter(getActivity(),leaveStatuses));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
