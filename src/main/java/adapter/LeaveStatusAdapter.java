/*
 * Backs a list view with a list of LeaveStatus, one leave_status row per item. The caller's list
 * is kept as is, so getCount and getItem read from it directly. getView inflates a row only when
 * no recycled one is passed in.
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

public class LeaveStatusAdapter extends BaseAdapter{

    private List<LeaveStatus> leaveStatuses;
    private LayoutInflater mInflater;

    public LeaveStatusAdapter(Context mContext, List<LeaveStatus> leaveStatuses){
        this.leaveStatuses = leaveStatuses;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The count is the kept list's current size, so an empty list shows no rows.
        return leaveStatuses.size();
    }

    @Override
    public LeaveStatus getItem(int position) {
        return leaveStatuses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids follow positions and not items.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final LeaveStatus item = getItem(position);
        if (view == null) {
            view = mInflater.inflate(R.layout.leave_status, null);
        }
        TextView status = (TextView)view.findViewById(R.id.status);
        TextView from = (TextView)view.findViewById(R.id.from);

        return view;
    }

}
