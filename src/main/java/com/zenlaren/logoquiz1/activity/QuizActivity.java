/*
 * Runs a timed quiz for a level, showing the fetched questions one per page in a ViewPager with a
 * zoom-out transition. The level from the intent goes into AppConstants.TempLevel and into the
 * network request, and the intent also gives the starting page. A count-up timer updates the
 * on-screen time every second; it stops when page index 9 is selected or the activity is
 * destroyed. showscore passes right, wrong, skipped, hint and elapsed-time values to a
 * ScoreFragment laid over the content, and it saves no progress.
 */
package com.zenlaren.logoquiz1.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlaren.logoquiz1.R;
import com.zenlaren.logoquiz1.ScoreFragment;
import com.zenlaren.logoquiz1.adapter.ViewPagerAdapter;
import com.zenlaren.logoquiz1.helper.AppConstants;
import com.zenlaren.logoquiz1.helper.CountUpTimer;
import com.zenlaren.logoquiz1.helper.ZoomOutPageTransformer;
import com.zenlaren.logoquiz1.network.ApiServices;
import com.zenlaren.logoquiz1.network.ServiceGenerator;
import com.zenlaren.logoquiz1.network.response.QuestionsList;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizActivity extends AppCompatActivity {
    private ViewPager viewPager;

    private static final String TAG = "QuizActivity";
    /**
     * Holds the size of the loaded question list; it stays 0 until a successful response, so
     * skipped counts are only meaningful after loading.
     */
    int totalquestions;
    private int position;
    QuizActivity quizActivity = this;
    CountUpTimer timer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        String level = getIntent().getStringExtra("level");
        // Page to open after loading, counted from zero; without the extra it is 1.
        position = getIntent().getIntExtra("position",1);
        AppConstants.TempLevel = level;
        viewPager =  findViewById(R.id.viewpager);
        final TextView textView = findViewById(R.id.txt_time);
        // Fires once per second and keeps the latest tick value in time, so getTime still returns
        // it after the timer stops.
        timer = new CountUpTimer(1 * 1000) {

            long time;

            public void onTick(long second) {
                time = second;
                // Treats the tick value as milliseconds and prints whole minutes plus the leftover
                // seconds: 61000 gives "1 min, 1 sec".
                textView.setText("Time : " + String.format("%d min, %d sec",
                        TimeUnit.MILLISECONDS.toMinutes(second),
                        TimeUnit.MILLISECONDS.toSeconds(second) - TimeUnit
                                .MINUTES.toSeconds(TimeUnit.MILLISECONDS
                                        .toMinutes(second))));
            }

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
                // Index 9 is the tenth page; selecting it stops the clock, which fixes the time
                // that showscore reads.
                if (position == 9) {
                    timer.stop();

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        loadQuestions(level);
    }

    public void showscore(int answered, int wrong, int hint_used) {
        ScoreFragment scoreFragment = new ScoreFragment();

        long time = timer.getTime();
        TimeUnit.MILLISECONDS.toMinutes(time);
        TimeUnit.MILLISECONDS.toSeconds(time);
        // Anything neither right nor wrong counts as skipped: 12 questions with 7 right and 3
        // wrong gives 2 skipped.
        int skipped = totalquestions - (answered + wrong);
        Bundle results = new Bundle();
        results.putInt("right", answered);
        results.putInt("wrong", wrong);
        results.putInt("skipped", skipped);
        results.putInt("hint", hint_used);
        results.putLong("time", time);
        scoreFragment.setArguments(results);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is added without a back stack entry, so Back does not remove it on its own.
        fragmentManager.beginTransaction().add(android.R.id.content, scoreFragment, null).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so the timer no longer writes to the text view after the activity is
        // destroyed.
        timer.stop();
    }

    private void loadQuestions(String level) {

        ApiServices apiServices = ServiceGenerator.createServiceHeader(ApiServices.class);
        final Call<QuestionsList> call = apiServices.getQuestions(level);
        Log.d(TAG, "call " + call);

        // The callbacks arrive on the main thread, which lets them set the pager adapter directly.
        call.enqueue(new Callback<QuestionsList>() {
            @Override
            public void onResponse(Call<QuestionsList> call, Response<QuestionsList> response) {
                int response_code = response.code();
                Log.d(TAG, "`response code " + response_code);
                QuestionsList result = response.body();
                // The pager is filled only when the code is 200 and the body's status is true;
                // other outcomes leave the pager empty without a message.
                if (response_code == 200 && result.getStatus()) {
                    ViewPagerAdapter adapter = new ViewPagerAdapter(QuizActivity.this, result.getQuestions(), viewPager, quizActivity);
                    totalquestions = result.getQuestions().size();
                    viewPager.setAdapter(adapter);
                    // Applies the start page from the intent only now, since the pager has no
                    // pages before its adapter is set.
                    viewPager.setCurrentItem(position);
                    viewPager.setPageTransformer(true, new ZoomOutPageTransformer());

                }
            }

            @Override
            public void onFailure(Call<QuestionsList> call, Throwable t) {
                Toast.makeText(QuizActivity.this, "Network Failed Try again later", Toast.LENGTH_SHORT).show();
                Log.d(TAG + "F", "" + t);
            }

        });
    }
}
