/*
 * Shows a list of history entries or issues followed by one footer row, with the row kind fixed by
 * the type given at construction. getItemViewType returns that type for every data position and
 * the footer type for the last position. onCreateViewHolder builds a history, issue or footer
 * holder from it. The footer's visibility is kept in footerVisible and applied when the footer is
 * created, and also through show and hide calls on the last footer view made.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldalor.config.DateFormatter;
import com.zaldalor.enlite.R;
import com.zaldalor.punchorello.staging.History.items.model.HistoryItem;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<HistoryItem> items = new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    /**
     * The type for all data rows: 1 binds the history message and timestamp, 2 binds the issue
     * message and issue date, and any other value builds footer holders for those rows.
     */
    int itemViewType;
    /**
     * Returned for the footer row. onCreateViewHolder treats it, like any value other than 1 and
     * 2, as the footer.
     */
    private final int headerType = 0;
    private int historyType = 1;
    private int issueType = 2;
    /**
     * Holds the most recently inflated footer, so show and hide can change it after it is created.
     */
    private View footerView;
    /**
     * Read when a footer is created, so a hide call made before creation still takes effect.
     */
    private boolean footerVisible = true;

    private class FooterViewHolder extends RecyclerView.ViewHolder{
        LinearLayout footerLayout;

        FooterViewHolder(View a) {
            super(a);
            footerLayout = (LinearLayout)a.findViewById(R.id.footer);
            if (!footerVisible){
                footerLayout.setVisibility(View.GONE);
            }
        }
    }

    private class IssueViewHolder extends RecyclerView.ViewHolder{
        TextView messageText,timeText;

        IssueViewHolder(View a) {
            super(a);
            messageText =(TextView)a.findViewById(R.id.recyclerview_history_history_message);
            timeText =(TextView)a.findViewById(R.id.recyclerview_history_time_stamp);
        }
    }

    private class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView messageText,timeText;

        public HistoryViewHolder(View a) {
            super(a);
            messageText =(TextView)a.findViewById(R.id.recyclerview_history_history_message);
            timeText =(TextView)a.findViewById(R.id.recyclerview_history_time_stamp);
        }
    }

    public HistoryAdapter(Context context, List<HistoryItem> items, int type) {
        this.context = context;
        this.items = items;
        itemViewType = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder result;
        if (i == historyType){
            View a = inflater .inflate(R.layout.recyclerview_history,viewGroup,false);
            result = new HistoryViewHolder(a);
        }else if (i == issueType){
            // Issue rows reuse the history layout; only the fields bound into it differ.
            View a = inflater.inflate(R.layout.recyclerview_history,viewGroup,false);
            result = new IssueViewHolder(a);
        }
        else {
            footerView = inflater.inflate(R.layout.common_footer,viewGroup,false);
            if (footerVisible){
                footerView.setVisibility(View.VISIBLE);
            }else {
                footerView.setVisibility(View.GONE);
            }
            result = new FooterViewHolder(footerView);
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder u, int i) {
        DateFormatter dateFormatter = new DateFormatter();
        if (u instanceof HistoryViewHolder){
            HistoryItem item = items.get(i);
            ((HistoryViewHolder)u).messageText.setText(item.getHistory_message());
            ((HistoryViewHolder)u).timeText
                    .setText(dateFormatter.convertToDateWithTimeLocalised(item.getTime_stamp()));
        }else if (u instanceof IssueViewHolder){
            HistoryItem issue = items.get(i);
            ((IssueViewHolder)u).messageText.setText(issue.getMessage());
            ((IssueViewHolder)u).timeText.setText(dateFormatter.convertToDateWithTimeLocalised(issue.getIssue_date()));
        }
    }

    @Override
    public int getItemCount() {
        // one extra row for the loading footer
        return items.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < items.size()){
            // With 3 items, positions 0 to 2 use the constructor's type and position 3 is the
            // footer.
            return itemViewType;
        }
        return headerType;
    }

    public List<HistoryItem> getData(){
       // Returns the adapter's own list, so changes made through it show up after the next notify.
       return items;
    }

    public void showViewHolderFooter(){
        footerVisible = true;
        // Like hide, this only touches a footer that has already been created.
        if (footerView != null){
            footerView.setVisibility(View.VISIBLE);
        }
    }

    public void hideViewHolderFooter(){
        footerVisible = false;
        if (footerView !=null){
            // INVISIBLE keeps the footer's space in the list, unlike the GONE used when a footer
            // is created while hidden.
            footerView.setVisibility(View.INVISIBLE);
        }

    }

    public void clearData(){
        // Clears the caller's list in place without notifying. The footer row stays, since the
        // count is the list size plus one.
        if (!items.isEmpty()){
            items.clear();
        }
    }


}
