/*
 * Shows the activity's scannedApps list as two-line rows, with the app name above the file name,
 * and starts an install when a row is tapped. Binding puts each row's file into the row's view
 * tag. That lets the one click listener shared by every row tell which file was tapped. Item count
 * and binding both read the live list, so the list must not change under the adapter without it
 * being told.
 */
package installer.app.common.actions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import installer.app.common.data.model.AppItem;
import maa.xapk_abb_installer.app_installer.ui.MainActivity;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public Context context;
    public MainActivity activity;

    public AppListAdapter(Context context, MainActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The built-in two-line layout supplies text1 and text2; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        row.setOnClickListener(this);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is the smallest
        // holder that works.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppItem item = activity.scannedApps.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(item.appName);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(item.file.getName());
        // Rows are recycled, so the tag is rewritten on every bind and always matches the item now
        // shown.
        holder.itemView.setTag(item.file);
    }

    @Override
    public int getItemCount() {
        return activity.scannedApps.size();
    }

    @Override
    public void onClick(View row) {
        // Reads back the file stored by onBindViewHolder; extraction and the screen change happen
        // on this click's thread.
        activity.installHelper.install((File) row.getTag());
    }
}
