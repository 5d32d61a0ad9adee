/*
 * Lists the levels as rows titled Level 1, Level 2 and so on. Each row shows either a lock or the
 * level's score and answered count. Every bind reads the finished-level preference: level n is
 * unlocked when n is at most finished + 1, and its numbers come from the stored Level record with
 * id n. Row titles come from position + 1, while a tap sends the list's own string for that row.
 * When the device reports an active connection, the tap opens the game screen; otherwise a dialog
 * asks for the internet to be turned on.
 */
package com.zenlaren.logoquiz1.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenlaren.logoquiz1.R;
import com.zenlaren.logoquiz1.activity.PlayGameActivity;
import com.zenlaren.logoquiz1.helper.PreferencesHelper;
import com.zenlaren.logoquiz1.realm.Level;
import com.zenlaren.logoquiz1.realm.LevelData;

import io.realm.Realm;

import java.util.List;

public class LevelsChooserAdapter extends RecyclerView.Adapter<LevelsChooserAdapter.ViewHolder> {
    /**
     * Level identifiers handed to the game screen on tap. The list's size sets the row count, but
     * the titles do not come from these strings.
     */
    private List<String> strings;
    private Context context;
    private final Realm realm;
    /**
     * Highest finished level. It is reloaded on every bind, so it only carries a value from the
     * preference into the unlock test.
     */
    private int finished;

    public LevelsChooserAdapter(Context context, List<String> strings) {
        this.context = context;
        this.strings = strings;
        realm = Realm.getDefaultInstance();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.levels_row_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String finishedLevel = PreferencesHelper.getPreference(context, "level");
        if (!finishedLevel.isEmpty()){
            // Parsing throws NumberFormatException if the stored preference is not a decimal
            // integer.
            finished = Integer.valueOf(finishedLevel);
        }else {
            // A missing preference is written back as "0", so later reads find a number.
            PreferencesHelper.setPreference(context,"level","0");
            finished = 0;
        }

        // Position 0 is Level 1. With finished = 0 only Level 1 is unlocked, and Level 2 onward
        // get the lock icon.
        int level = position+1;
        String levelTitle = "Level "+level;
        holder.title.setText(levelTitle);

        int answered = 0;
        if (level<=finished+1){
            // Clears the drawables explicitly, because a recycled row may still carry the lock
            // from a locked level.
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            Level leveldata = realm.where(Level.class).equalTo("id",level).findFirst();

            // An unlocked level with no Level record yet shows a score and progress of 0.
            if (leveldata != null) {
                // Counts the answered entries. For example, 7 of 10 answered gives "7/10" and a
                // progress of 7.
                for (LevelData levelData : leveldata.getLevelData()){
                    if (levelData.isAnswered()){
                        answered = answered+1;
                    }
                }

                holder.txt_score.setText("Score:"+leveldata.getScore());
                // The text assumes ten questions per level. The bar receives the raw count, so it
                // fills completely only if its maximum is 10.
                holder.txt_progress.setText(answered + "/10");
                holder.progress_bar.setProgress(answered);
            } else {
                holder.txt_score.setText(R.string.score_0);
                holder.txt_progress.setText(R.string._0_10);
                holder.progress_bar.setProgress(0);
            }
        }else{
            // Locked rows also reset the score and progress, so a reused row does not keep another
            // level's numbers.
            holder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock,0,0,0);

            holder.txt_score.setText(R.string.score_0);
            holder.txt_progress.setText(R.string._0_10);
            holder.progress_bar.setProgress(0);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnected(context)){
                    // getAdapterPosition is read at click time, so the string sent matches the
                    // row's current position even if rows moved after binding.
                    context.startActivity(new Intent(context, PlayGameActivity.class).putExtra("level", strings.get(holder.getAdapterPosition())));
                }else{
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setMessage("Turn on Your Internet Connection");
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                        }
                    });
                    AlertDialog alertDialog1 = alertDialog.create();
                    alertDialog1.show();
                }


            }
        });

    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected. A null active network counts as offline.
     */
    public boolean isConnected(Context context){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    /**
     * Caches the title, score, progress text and bar of one inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView txt_score;
        TextView txt_progress;
        ProgressBar progress_bar;


        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            txt_score = itemView.findViewById(R.id.txt_score);
            txt_progress = itemView.findViewById(R.id.txt_progress);
            progress_bar = itemView.findViewById(R.id.progress_bar);
        }
    }
}
