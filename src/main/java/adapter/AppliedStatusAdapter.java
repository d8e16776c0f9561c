/*
 * Shows each LeaveStatus of a list as one leave_status row in a list view, reusing recycled rows
 * where the list view hands one back. The list object passed in is kept as is, so count, items and
 * rows all read from it and follow in-place changes to it.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanex.adama.R;
import com.evtanex.adama.classes.LeaveStatus;

import java.util.List;

public class AppliedStatusAdapter extends BaseAdapter {
    private List<LeaveStatus> leaveStatuses  = null;
    private LayoutInflater mInflater;


    public AppliedStatusAdapter(Context mContext, List<LeaveStatus> dataList) {


        this.leaveStatuses = dataList;
       mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return leaveStatuses.size();
    }

    @Override
    public LeaveStatus getItem(int position) {
        return leaveStatuses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final LeaveStatus item = getItem(position);
        // Only a fresh row is inflated, and without a parent; a recycled row keeps its old views,
        // and every text set below overwrites what they showed before.
        if (view == null) {
            view = mInflater.inflate(R.layout.leave_status, null);
        }
        TextView status = (TextView)view.findViewById(R.id.status);
        TextView from = (TextView)view.findViewById(R.id.from);
        TextView to = (TextView) view.findViewById(R.id.to);
        status.setText(item.getRequestedDate());
        // Both dates share one view: a from date "A" and a to date "B" show as "A to B".
        from.setText(item.getFromDate() + " to "+item.getToDate());
        return view;
    }
}
