/*
 * Binds a list of AppList entries to grid cells: each cell shows the entry's name and an image
 * loaded by Glide, and a tap sends an ACTION_VIEW intent for the entry's URL. The list is held by
 * reference and read on every bind and count, so its size must not change without the adapter
 * being notified.
 */
package com.weltalin.app2019.VoiceCallChanger.splashexit.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltalin.app2019.VoiceCallChanger.R;
import com.weltalin.app2019.VoiceCallChanger.splashexit.model.AppList;

import java.util.ArrayList;

/** One item an app: its icon and name; a tap opens its store page. */
public class AppListAdapterThirdSplash extends RecyclerView.Adapter<AppListAdapterThirdSplash.ViewHolder> {
    private final Context context;
    private final ArrayList<AppList> appList;

    public AppListAdapterThirdSplash(Context context, ArrayList<AppList> appList) {
        this.context = context;
        this.appList = appList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell to the parent itself; the
        // parent is passed only so the layout's size attributes apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.ad_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AppList app = appList.get(position);
        holder.txtName.setText(app.getAppName());
        // The launcher icon stands in while the image loads, and centerCrop scales the bitmap to
        // fill the view, cropping the overflow.
        Glide.with(context).asBitmap().load(app.getAppImage()).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher)).into(holder.imgLogo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When no activity handles the URL, startActivity throws
                    // ActivityNotFoundException and a toast is shown instead of a crash; the URL's
                    // scheme is passed through as given.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getAppUrl())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgLogo;
        final TextView txtName;

        ViewHolder(View itemView) {
            super(itemView);
            imgLogo = itemView.findViewById(R.id.imgLogo);
            txtName = itemView.findViewById(R.id.txtName);
        }
    }
}
