/*
 * Binds a list of Highscore entries to leaderboard rows, each showing a player picture, name and
 * score. Pictures load through Picasso from the entry's profile picture value. Rows without a
 * picture are cleared, so a recycled row shows no stale image.
 */
package com.zenlaren.logoquiz1.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenlaren.logoquiz1.R;
import com.zenlaren.logoquiz1.network.response.Highscore;

import java.util.List;

public class ScoreBoardAdapter extends RecyclerView.Adapter<ScoreBoardAdapter.ViewHolder> {

    Context context;
    /**
     * Entries in display order. The adapter stores the caller's list as given and does not sort
     * it, so that order is the order shown.
     */
    List<Highscore> highscore;

    public ScoreBoardAdapter(Context context, List<Highscore> highscore) {
        this.context = context;
        this.highscore = highscore;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.score_row_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The literal text "null" marks a missing picture, and those rows skip loading and clear
        // the picture a reused row showed. getProfilePic must not return a Java null, because
        // equals is called on it.
        if (!highscore.get(position).getProfilePic().equals("null")) {
            // Picasso replaces any load still pending for this reused view with the new one.
            Picasso.with(context).load(highscore.get(position).getProfilePic()).into(holder.logo);
        } else {
            // Cancelling first stops a load still running for the row's previous entry from
            // filling the cleared picture later.
            Picasso.with(context).cancelRequest(holder.logo);
            holder.logo.setImageDrawable(null);
        }
        holder.userName.setText(highscore.get(position).getUserName());
        holder.score.setText(highscore.get(position).getUserScore());
    }

    @Override
    public int getItemCount() {
        return highscore.size();
    }

    /**
     * Caches the picture, name and score views of one inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView userName, score;

        public ViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.img_user);
            userName = itemView.findViewById(R.id.txt_user_name);
            score = itemView.findViewById(R.id.txt_user_score);
        }
    }
}
