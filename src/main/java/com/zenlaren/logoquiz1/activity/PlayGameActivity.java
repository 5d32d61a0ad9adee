/*
 * Shows a level's questions in a two-column grid and fetches them again each time the screen
 * resumes. While each request runs, a progress dialog that cannot be cancelled stays on screen. It
 * is dismissed on response and on failure, and also when the activity pauses or is destroyed.
 */
package com.zenlaren.logoquiz1.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zenlaren.logoquiz1.R;
import com.zenlaren.logoquiz1.adapter.LevelPlayAdapter;
import com.zenlaren.logoquiz1.network.ApiServices;
import com.zenlaren.logoquiz1.network.ServiceGenerator;
import com.zenlaren.logoquiz1.network.response.QuestionsList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayGameActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ProgressDialog mDialog;
    private GridLayoutManager mLayoutManager;
    String level;
    private final static String TAG = "PlayGameActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        level = getIntent().getStringExtra("level");
        // Reuses the level-choice layout and forces its recycler view to be visible so it can hold
        // the question grid.
        setContentView(R.layout.activity_choose_level);
        findViewById(R.id.recycler_view).setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.recycler_view);
        mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
    }



    private void loadQuestions(final String level) {
        // Each load puts a new progress dialog in mDialog; the callbacks dismiss whichever dialog
        // the field holds when they arrive.
        mDialog = ProgressDialog.show(PlayGameActivity.this, "Please wait...", "Retrieving data ...", true);

        ApiServices apiServices = ServiceGenerator.createServiceHeader(ApiServices.class);
        final Call<QuestionsList> call = apiServices.getQuestions(level);
        Log.d(TAG, "call " + call);

        call.enqueue(new Callback<QuestionsList>() {
            @Override
            public void onResponse(Call<QuestionsList> call, Response<QuestionsList> response) {
                int response_code = response.code();
                Log.d(TAG, "`response code " + response_code);
                QuestionsList result = response.body();
                mDialog.dismiss();
                // The adapter is set only for a 200 response whose status is true; any other
                // response just closes the dialog.
                if (response_code == 200) {
                    if (result.getStatus()) {
                         LevelPlayAdapter levelPlayAdapter = new LevelPlayAdapter(PlayGameActivity.this, result.getQuestions(), level, PlayGameActivity.this);
                        recyclerView.setAdapter(levelPlayAdapter);

                    }
                }
            }

            @Override
            public void onFailure(Call<QuestionsList> call, Throwable t) {
                Toast.makeText(PlayGameActivity.this, "Network Failed Try again later", Toast.LENGTH_SHORT).show();
                mDialog.dismiss();
                Log.d(TAG + "F", "" + t);

            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the grid every time the user comes back
        // to this screen.
        loadQuestions(level);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Closes any open progress dialog so it does not stay on screen while the activity is in
        // the background.
        if (mDialog != null)
            mDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDialog != null)
            mDialog.dismiss();
    }
}
