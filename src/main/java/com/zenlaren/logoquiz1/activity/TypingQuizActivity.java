/*
 * Runs a timed typing quiz for one level: it reads the level number and start page from the
 * launching intent, makes sure a Realm Level record with ten blank answer slots exists, fetches
 * the questions from the server and hands them to a pager adapter. The header shows score, page
 * progress and a count-up timer, refreshed as pages change. The public methods updateScore,
 * showPopup, MoveNext and showscore are not called in this file; the adapter receives this
 * activity. When the activity is destroyed, the stored score is posted to the server, and a 200
 * reply with at least 7 answers records the level as completed in preferences.
 */
package com.zenlaren.logoquiz1.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlaren.logoquiz1.R;
import com.zenlaren.logoquiz1.adapter.TextTypingViewPagerAdapter;
import com.zenlaren.logoquiz1.helper.AppConstants;
import com.zenlaren.logoquiz1.helper.CountUpTimer;
import com.zenlaren.logoquiz1.helper.PreferencesHelper;
import com.zenlaren.logoquiz1.helper.ZoomOutPageTransformer;
import com.zenlaren.logoquiz1.network.ApiServices;
import com.zenlaren.logoquiz1.network.ServiceGenerator;
import com.zenlaren.logoquiz1.network.request.ScoreUpdate;
import com.zenlaren.logoquiz1.network.response.Common;
import com.zenlaren.logoquiz1.network.response.QuestionsList;
import com.zenlaren.logoquiz1.realm.Level;
import com.zenlaren.logoquiz1.realm.LevelData;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TypingQuizActivity extends AppCompatActivity {

    private static final String TAG = "QuizActivity";
    /**
     * Holds this activity so the network callback can hand it to the adapter.
     */
    TypingQuizActivity quizActivity = this;
    TextView score,currentLevel, progress;
    private ViewPager viewPager;
    String level;
    int totalquestions;
    private ProgressDialog mDialog;
    Realm realm;
    CountUpTimer timer;
    /**
     * Zero-based page to open once questions arrive; it defaults to 1 when the intent has no
     * value.
     */
    private int position;
    int levelId;
    Level leveldata;
    /**
     * Progress text assumes ten questions per level, as do the ten answer slots and the page index
     * 9 check below.
     */
    String progress_suffix="/10";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        level = getIntent().getStringExtra("level");
        // A missing or non-numeric "level" extra makes Integer.valueOf throw, so the caller must
        // always pass a number string.
        levelId=Integer.valueOf(level);
        position=getIntent().getIntExtra("position", 1);
        // One-based page number for display, so a start position of 1 shows "2/10".
        final int pos = position +1;
        // onDestroy reads TempLevel back for the score upload, and the life count is reset to 3 on
        // every entry.
        AppConstants.TempLevel=level;
        AppConstants.LifeCount=3;
        realm = Realm.getDefaultInstance();

        score = findViewById(R.id.txt_score);
        currentLevel=findViewById(R.id.txt_level);
        progress=findViewById(R.id.txt_progress);
        currentLevel.setText("Level : "+level);

        leveldata=realm.where(Level.class).equalTo("id",levelId).findFirst();
        // On first play of a level there is no record, so one is created with a zero score.
        if(leveldata==null)
        {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Level level=realm.createObject(Level.class);
                    level.setName("level"+levelId);
                    level.setId(levelId);
                    LevelData levelData=realm.createObject(LevelData.class);
                    levelData.setAnswered(false);
                    levelData.setHintUsed(false);
                    RealmList<LevelData> dataRealmList = new RealmList<>();
                    // The list holds ten entries of the same LevelData object, each with answered
                    // and hint-used set to false.
                    dataRealmList.addAll(Collections.nCopies(10, levelData));
                    level.setLevelData(dataRealmList);
                    // executeTransaction runs synchronously on this thread, so updating views
                    // inside it is allowed.
                    score.setText("Score : 0");
                    progress.setText(pos+progress_suffix);
                }
            });


        }
        else {
            score.setText("Score:"+leveldata.getScore());
            progress.setText(pos+progress_suffix);
        }

        viewPager = findViewById(R.id.viewpager);

        final TextView textView = findViewById(R.id.txt_time);
        // The timer ticks once a second with the elapsed milliseconds; 125000 ms gives 2 minutes
        // and 125 - 120 = 5 seconds, shown as "2 : 5" with no zero padding.
        timer = new CountUpTimer(1000) {
            long time;
            @Override
            public void onTick(long second) {
                time=second;
                textView.setText(String.format("%d : %d", TimeUnit.MILLISECONDS.toMinutes(second),
                        TimeUnit.MILLISECONDS.toSeconds(second) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(second))));
            }


            // Returns the elapsed time from the latest tick.
            @Override
            public long getTime() {
                return time;
            }
        };
        timer.start();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                int pos=position+1;
                progress.setText( pos+progress_suffix);
               // The field is still null when the record was just created in onCreate, until
               // updateScore queries it again.
               if(leveldata!=null)
               {
                   score.setText("Score : "+leveldata.getScore());
               }
                // Index 9 is the tenth and last page, so the timer stops there.
                if(position==9){
                    timer.stop();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

         loadQuestions(level);
    }

    /**
     * Queries the record again, so a Level created after onCreate's lookup is picked up and later
     * page changes can show its score.
     */
    public void updateScore()
    {
          leveldata=realm.where(Level.class).equalTo("id",levelId).findFirst();
        if(leveldata!=null){
           score.setText("Score:"+leveldata.getScore());
       }
    }


    /**
     * Offers three ways to go on after three wrong answers; the dialog can't be cancelled, so the
     * player must pick one.
     */
    public void showPopup() {
        View alertLayout = LayoutInflater.from(this).inflate(R.layout.choose_hint_alertdialog, null);

        TextView title = alertLayout.findViewById(R.id.txt_title);
        TextView hint1 = alertLayout.findViewById(R.id.txt_hint1);
        TextView hint2 = alertLayout.findViewById(R.id.txt_hint2);
        TextView hint3 = alertLayout.findViewById(R.id.txt_hint3);
        TextView hint4 = alertLayout.findViewById(R.id.txt_hint_show_next);
        TextView hint5 = alertLayout.findViewById(R.id.txt_hint5);
        hint4.setVisibility(View.GONE);
        hint5.setVisibility(View.GONE);
        title.setText("You have Answered 3 Wrong Answers choose one of the below options to continue");
        hint1.setText("Watch video Ad");
        hint1.setBackgroundColor(TextTypingViewPagerAdapter.getRandomColor());
        hint1.setTextColor(Color.WHITE);

        hint2.setText("Reduce Points");
        hint2.setBackgroundColor(TextTypingViewPagerAdapter.getRandomColor());
        hint2.setTextColor(Color.WHITE);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // Only the side margins are converted from dp; the top and bottom values of 16 are raw
        // pixels.
        lp.setMargins(dpToPx(16), 16, dpToPx(16), 16);

        hint3.setText("play from first");
        hint3.setBackgroundColor(TextTypingViewPagerAdapter.getRandomColor());
        hint3.setTextColor(Color.WHITE);
        hint3.setLayoutParams(lp);

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(alertLayout);
        alert.setCancelable(false);
        final AlertDialog alertDialog = alert.show();
        // Watching the ad only closes the dialog, leaving the wrong count and the score as they
        // are.
        hint1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });

        hint2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                // Clears the adapter's shared wrong-answer count, then takes 3 points off with no
                // lower bound, so a score of 2 becomes -1.
                TextTypingViewPagerAdapter.wrong = 0;
                final Level level = realm.where(Level.class).equalTo("id", levelId).findFirst();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        level.setScore(level.getScore() - 3);

                    }
                });
            }
        });

        hint3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                    // Deleting the level record makes the next visit build a fresh one in
                    // onCreate, and after finish() onDestroy finds no record to upload.
                    TextTypingViewPagerAdapter.wrong = 0;
                    RealmResults<Level> levelRealmList = realm.where(Level.class).equalTo("id", levelId).findAll();
                    realm.beginTransaction();
                    levelRealmList.deleteFromRealm(0);
                    realm.commitTransaction();
                    finish();

                }
            }
        });

    }

    /**
     * Uses the system display density and truncates, so 16 dp at density 2.0 gives 32 px and at
     * 1.5 gives 24 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public void MoveNext() {
        if (viewPager.getCurrentItem() == 9) {
        }
        // ViewPager clamps the index to the last page, so calling this on the last page leaves the
        // pager where it is.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    /**
     * The counts passed in are not used here; it closes the quiz and opens PlayGameActivity with
     * the next level, so levelId 4 sends "5".
     */
    public void showscore(int answered, int wrong, int hint_used) {
      int levelno=levelId+1;
        // finish() leads to onDestroy, which uploads the score of the level just played.
        finish();
         startActivity(new Intent(this,PlayGameActivity.class).putExtra("level",String.valueOf(levelno)));
    }
    private void loadQuestions(String level) {
        // The indeterminate dialog covers the screen until either callback dismisses it.
        mDialog = ProgressDialog.show(this, "Please wait...", "Retrieving data ...", true);

        ApiServices apiServices = ServiceGenerator.createServiceHeader(ApiServices.class);

        Call<QuestionsList> call = apiServices.getQuestions(level);

        Log.d(TAG, "call " + call);
        call.enqueue(new Callback<QuestionsList>() {

            @Override
            public void onResponse(Call<QuestionsList> call, Response<QuestionsList> response) {

                int response_code = response.code();
                Log.d(TAG, "`response code " + response_code);
                // The body may be null for non-200 replies, so it is only read inside the 200
                // branch.
                QuestionsList result = response.body();
                mDialog.dismiss();

                if (response_code == 200) {
                    if (result.getStatus()) {



                        final TextTypingViewPagerAdapter viewPagerAdapter = new TextTypingViewPagerAdapter(TypingQuizActivity.this, result.getQuestions(), viewPager, quizActivity,levelId);

                        totalquestions = result.getQuestions().size();

                        viewPager.setAdapter(viewPagerAdapter);
                        // The start page is applied only after the adapter is set, since the pager
                        // has no pages before that.
                        viewPager.setCurrentItem(position);
                        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());


                    }
                }
            }

            @Override
            public void onFailure(Call<QuestionsList> call, Throwable t) {
                Toast.makeText(TypingQuizActivity.this, "Network Failed Try again later", Toast.LENGTH_SHORT).show();
                // On failure the pager keeps no adapter, so the quiz stays empty until the
                // activity is opened again.
                mDialog.dismiss();
                Log.d(TAG + "F", "" + t);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is closed when the activity goes to the background; the network callback's
        // later dismiss is then a second close.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mDialog != null) {
            mDialog.dismiss();
        }
        // The timer is stopped here as well, since the player may leave before reaching the last
        // page.
        timer.stop();

        // If "play from first" deleted the record, the lookup returns null and getScore throws;
        // the catch logs it and no score is sent.
        try{

            Level level=  realm.where(Level.class).equalTo("id",levelId).findFirst();

            final ScoreUpdate scoreUpdate=new ScoreUpdate();

            scoreUpdate.setLevel(AppConstants.TempLevel);
            // Time taken and hint count are always sent as "NA"; only level, user and score carry
            // real values.
            scoreUpdate.setTimeTaken("NA");
            scoreUpdate.setHintUsedCount("NA");
            scoreUpdate.setUserId(AppConstants.UserId);
            scoreUpdate.setScore(String.valueOf(level.getScore()));
            updateSCore(scoreUpdate,level.getAnswered());
        }catch (Exception e){
            Log.e("ScoreUpdate","level score deleted");
        }

    }
    /**
     * Posts the score; answered is the record's answered count, used only to decide whether the
     * level counts as completed.
     */
    private void updateSCore(ScoreUpdate scoreUpdate,final int answered) {

        ApiServices apiServices = ServiceGenerator.createServiceHeader(ApiServices.class);

        Call<Common> call = apiServices.sendScore(scoreUpdate);

        Log.d(TAG, "call " + call);
        call.enqueue(new Callback<Common>() {

            @Override
            public void onResponse(Call<Common> call, Response<Common> response) {

                int response_code = response.code();
                Log.d(TAG, "`response code " + response_code);
                Common result = response.body();

                if (response_code == 200) {
                    // The completed level is saved only after the server replies 200, and only
                    // when it is past the one stored. A failed call leaves the preference unchanged.
                    String finished = PreferencesHelper.getPreference(TypingQuizActivity.this, "level");
                    // With a stored "3", levelId 5 and 8 answers, "5" is saved; levelId 2 or 6
                    // answers leave "3" in place.
                    if(answered>=7 && (finished.isEmpty() || levelId > Integer.valueOf(finished))){
                        //store completed level , only when minimum 7 or more questions are answered for that level
                        PreferencesHelper.setPreference(TypingQuizActivity.this,"level",levelId+"");}
                    if (result.getStatus()) {
                        Toast.makeText(TypingQuizActivity.this,"score updated",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Common> call, Throwable t) {
                // A failed upload only shows a toast; the score is not kept for a later retry.
                Toast.makeText(TypingQuizActivity.this, "Network Failed Try again later", Toast.LENGTH_SHORT).show();
                Log.d(TAG + "F", "" + t);
            }

        });

    }
}
