/*
 * Shows each LeaveStatus of a list as one approved_status row in a list view, filling in the
 * requested date, the leave range split over two views and the approval date. The caller's list is
 * kept as is, so getCount, getItem and getView all read from that one object and see in-place
 * changes to it.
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

public class ApprovedStatusAdapter extends BaseAdapter {
    private List<LeaveStatus> leaveStatuses  = null;
    private LayoutInflater mInflater;


    public ApprovedStatusAdapter(Context mContext, List<LeaveStatus> dataList) {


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
        // The id is just the row position, so it does not stay with an item when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final LeaveStatus item = getItem(position);
        if (view == null) {
            view = mInflater.inflate(R.layout.approved_status, null);
        }
        TextView status = (TextView)view.findViewById(R.id.status);
        TextView from = (TextView)view.findViewById(R.id.from);
        TextView to = (TextView) view.findViewById(R.id.to);
        // The view with id rejected_date is the one that shows the approved date in this row.
        TextView approvedDate = (TextView) view.findViewById(R.id.rejected_date);
        status.setText(item.getRequestedDate());
        from.setText(item.getFromDate());
        // The to date gets its own prefix here, so a from date "A" and a to date "B" show as "A"
        // and "to B".
        to.setText("to "+item.getToDate());
        approvedDate.setText(item.getApprovedDate());

        return view;
    }
}
