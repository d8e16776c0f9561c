/*
 * Shows each rejected LeaveStatus as one rejected_status row, filling in the requested date, the
 * from and to dates and the rejection date. It builds on ArrayAdapter but overrides count, item
 * and id lookups to read the kept list directly, and getView uses the inflater from the
 * constructor's context rather than ArrayAdapter's resource id, which is passed as 0.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evtanex.adama.R;
import com.evtanex.adama.classes.LeaveStatus;

import java.util.List;

public class RejectedStatusAdapter extends ArrayAdapter<LeaveStatus> {
    private List<LeaveStatus> leaveStatuses = null;
    private LayoutInflater mInflater;

    public RejectedStatusAdapter(Context mContext, List<LeaveStatus> dataList) {

        // super receives the same list object as leaveStatuses, so in-place changes made through
        // either one are seen by both.
        super(mContext, 0,dataList);
        this.leaveStatuses = dataList;
        mInflater = LayoutInflater.from(mContext);
    }

    public int getCount() {
        // The count comes from leaveStatuses, not from ArrayAdapter's own storage.
        return leaveStatuses.size();
    }

    public LeaveStatus getItem(int position) {
        return leaveStatuses.get(position);
    }

    /**
     * Positions double as ids, so an id names a slot, not a particular LeaveStatus.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final LeaveStatus item = getItem(position);
        // A recycled row is reused without inflating; every field set below replaces what it
        // showed for an earlier item.
        if (view == null) {
            view = mInflater.inflate(R.layout.rejected_status, null);
        }
        TextView status = (TextView)view.findViewById(R.id.status);
        TextView from = (TextView)view.findViewById(R.id.from);
        TextView to = (TextView) view.findViewById(R.id.to);
        TextView rejectedDate = (TextView) view.findViewById(R.id.rejected_date);
        status.setText(item.getRequestedDate());
        from.setText(item.getFromDate());
        to.setText("to "+item.getToDate());
        // A from date "A", to date "B" and rejection date "C" show as "A", "to B" and "C".
        rejectedDate.setText(item.getRejectDate());

        return view;
    }
}
