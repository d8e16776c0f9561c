/*
 * Shows each HeadQuarterDB visit as one row with a single text line made of its time and village.
 * It extends ArrayAdapter with the caller's list and also keeps that same list, and its count,
 * item and id lookups read the kept list. Rows are inflated from the adapter's context when no
 * recycled row is handed in.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evtanex.adama.R;
import com.evtanex.adama.dbClasses.HeadQuarterDB;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class VillageVisitAdapter extends ArrayAdapter<HeadQuarterDB> {
    private List<HeadQuarterDB> visits = null;
    private SimpleDateFormat simpleDateFormat;
    private LayoutInflater mInflater;

    public VillageVisitAdapter(Context mContext, ArrayList<HeadQuarterDB> dataList) {

        super(mContext,0, dataList);
        this.visits = dataList;
        simpleDateFormat = new SimpleDateFormat("HH:mm");
        mInflater = LayoutInflater.from(mContext);
    }

    public int getCount() {
        // The count is the kept list's current size, not ArrayAdapter's internal count.
        return visits.size();
    }

    public HeadQuarterDB getItem(int position) {
        return visits.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {

        final HeadQuarterDB item = getItem(position);
        if (view == null) {
            // Inflating against the parent with attach false gives the row the parent's layout
            // params without adding it; the list view adds it itself.
            view = LayoutInflater.from(getContext()).inflate(R.layout.village_visit_lisatview,parent,false);
        }
        TextView timeVillage = (TextView)view.findViewById(R.id.time_village_headquarter);
        // A time "10:30" and village "X" show as "10:30 Visit - (X)".
        timeVillage.setText(item.getTime()+" Visit - ("+item.getVillage()+")" );
        return view;
    }

}
