/*
 * Loads the top-score list and the player's own score from the server and shows them in a vertical
 * RecyclerView. When the arguments carry "tile" set to "true", the card layout is shrunk to a
 * fixed small size, pushed to the right and given a rounded random-colour background. The views
 * and layout manager are set up before loadScores runs, because its callback fills the score text
 * and sets the adapter when the reply arrives.
 */
package com.zenlaren.logoquiz1;

import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlaren.logoquiz1.adapter.ScoreBoardAdapter;
import com.zenlaren.logoquiz1.network.ApiServices;
import com.zenlaren.logoquiz1.network.ServiceGenerator;
import com.zenlaren.logoquiz1.network.response.ScoreResponse;

import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScoreboardFragment extends Fragment {

    private LinearLayoutManager mLayoutManager;
    TextView score;
    RecyclerView recyclerView;
    private static final String TAG = "ScoreBoardFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_scoreboard, parent, false);
        Bundle bundle = this.getArguments();
        // Writing the literal first means a missing "tile" key, which yields null, simply skips
        // the tile styling.
        if(bundle!=null&&"true".equals(bundle.getString("tile"))){
            LinearLayout linearLayout = v.findViewById(R.id.linear_layout);
            // Fixed size of 150 by 200 pixels; this replaces the layout's own sizing for the card.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    150,200);
            params.gravity = Gravity.RIGHT;
            linearLayout.setLayoutParams(params);
            // A ratio of 0.1 keeps each colour channel at least 25 out of 255.
            int randomColor = getRandomColor(.1f);
            PaintDrawable paintDrawable = new PaintDrawable(randomColor);
            // PaintDrawable rounds all four corners with a 40 pixel radius.
            paintDrawable.setCornerRadius(40);
            linearLayout.setBackground(paintDrawable);

        }
        score = v.findViewById(R.id.txt_score);
        recyclerView = v.findViewById(R.id.recycler_view_score);
        // The layout manager is attached here so the adapter set later in the callback can lay out
        // rows.
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        loadScores();
        return v;
    }

    private void loadScores() {

        ApiServices apiServices = ServiceGenerator.createServiceHeader(ApiServices.class);
        Call<ScoreResponse> call = apiServices.getTopScores();

        Log.d(TAG, "call " + call);
        call.enqueue(new Callback<ScoreResponse>() {
            @Override
            public void onResponse(Call<ScoreResponse> call, Response<ScoreResponse> response) {

                int response_code = response.code();
                Log.d(TAG, "`response code " + response_code);
                ScoreResponse result = response.body();

                // The 200 check comes first, so the body is read only on success; on any other
                // code the list stays empty.
                if (response_code == 200 && result.getStatus()) {
                    score.setText(result.getUserScore());

                    // A new adapter is built for each successful reply from the high-score list
                    // the server returned.
                    ScoreBoardAdapter scoreBoardAdapter = new ScoreBoardAdapter(getActivity(),result.getHighscores());
                    recyclerView.setAdapter(scoreBoardAdapter);
                }
            }

            @Override
            public void onFailure(Call<ScoreResponse> call, Throwable t) {
                // A screen already left has no activity to show the toast in.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Network Failed Try again later", Toast.LENGTH_SHORT).show();
                }
                Log.d(TAG + "F", "" + t);
            }
        });
    }
    private int getRandomColor(float minimumBrightnessRatio) {
        // Random RGB color with every channel at least minimumBrightnessRatio of full.
        Random rndm = new Random();
        // The cast truncates, so 255 × 0.1 = 25.5 becomes 25.
        int minimumColorValue = (int)(255 *minimumBrightnessRatio);
        int variableColorValue = 255-minimumColorValue;
        // nextInt's bound is exclusive: with ratio 0.1 the offset is 0 to 229, giving channels
        // from 25 to 254, so 255 is never reached.
        int r = minimumColorValue + rndm.nextInt(variableColorValue);
        int g = minimumColorValue + rndm.nextInt(variableColorValue);
        int b= minimumColorValue + rndm.nextInt(variableColorValue);
// Alpha is set to maximum
        return Color.argb(255,r,g,b);

    }

}
