/*
 * Shows one level's logo questions as rows and marks each logo already answered with a tick taken
 * from the stored Level record. A tapped row opens the typing quiz. The constructor turns the
 * level string into a number and opens a default Realm, and every bind queries that Realm. On a
 * tap, the highest finished level, read from shared preferences under "level", decides whether
 * this level may be played: level n opens only when n is at most finished + 1. Before the typing
 * quiz starts with the row position and level, the hosting game activity is finished.
 */
package com.zenlaren.logoquiz1.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.zenlaren.logoquiz1.R;
import com.zenlaren.logoquiz1.activity.PlayGameActivity;
import com.zenlaren.logoquiz1.activity.TypingQuizActivity;
import com.zenlaren.logoquiz1.helper.PreferencesHelper;
import com.zenlaren.logoquiz1.network.response.Question;
import com.zenlaren.logoquiz1.realm.Level;
import com.zenlaren.logoquiz1.realm.LevelData;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

public class LevelPlayAdapter extends RecyclerView.Adapter<LevelPlayAdapter.ViewHolder> {

    Context context;
    /**
     * Numeric form of level. It is set in the constructor and set again on each bind from the same
     * string, and it is the id used for the Realm lookup and the unlock check.
     */
    int levelNo;
    String level;
    PlayGameActivity playGameActivity;
    List<Question> questions;
    /**
     * Default Realm obtained once in the constructor and queried by every bind.
     */
    private final Realm realm;

    public LevelPlayAdapter(Context context, List<Question> questions, String level, PlayGameActivity playGameActivity) {
        this.context = context;
        this.questions = questions;
        this.level = level;
        // Throws NumberFormatException when level is not a decimal integer, so callers must pass
        // text such as "3".
        levelNo = Integer.valueOf(level);
        realm = Realm.getDefaultInstance();
        this.playGameActivity = playGameActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.logo_row_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        levelNo = Integer.valueOf(level);
        // The question's logo file name is appended to a fixed base path, and Picasso loads the
        // image asynchronously into this row's view.
        Picasso.with(context)
                .load("http://quizserver.example/logoquiz/logo/" + questions.get(position).getLogo())
                .into(holder.logo);

        // The Level record is found by its numeric id. Its LevelData list is read by adapter
        // position, so question i pairs with entry i. A reused row starts without the tick.
        holder.img_answered.setVisibility(View.GONE);
        Level levelData = realm.where(Level.class).equalTo("id", levelNo).findFirst();
        if (levelData != null) {
            RealmList<LevelData> levelDataList = levelData.getLevelData();
            // The size check covers a Level record that holds fewer entries than there are
            // questions. With 10 questions and 4 stored entries, rows 4 to 9 show no tick.
            if (!levelDataList.isEmpty() && levelDataList.size() > position) {
                LevelData levelDatum = levelDataList.get(position);
                if (levelDatum.isAnswered()) {
                    holder.img_answered.setVisibility(View.VISIBLE);
                }
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than bind time, so a level finished after the row was
                // bound is honoured.
                String finishedLevel = PreferencesHelper.getPreference(context, "level");
                if (!finishedLevel.isEmpty()) {
                    int finished = Integer.valueOf(finishedLevel);
                    // Example: when finished is 2, levels 1 to 3 open and level 4 shows the toast.
                    if (levelNo <= finished + 1) {
                        playGameActivity.finish();
                        context.startActivity(new Intent(context,
                                TypingQuizActivity.class).putExtra("position", position).putExtra("level", level));
                    } else {
                        Toast.makeText(context, "Finish Previous levels first!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With no stored progress, this branch starts the quiz at level "1", whatever
                    // level the row belongs to.
                    playGameActivity.finish();
                    context.startActivity(new Intent(context,
                            TypingQuizActivity.class).putExtra("position", position).putExtra("level", "1"));
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Holds the logo image and the answered tick, looked up once per inflated row so binds do not
     * search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView logo;
        ImageView img_answered;

        public ViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.img_logo);
            img_answered = itemView.findViewById(R.id.img_answered);

        }
    }
}
