/*
 * Shows the single-player score summary from the fragment arguments and sends the score to the
 * server through an enqueued Retrofit call. The counts fill five text lines, the loading overlay
 * is hidden, and a ScoreUpdate is built from the same values plus the shared static level and user
 * id. With no arguments, the overlay stays and no request is made. A success is only logged, and a
 * network failure shows a toast if the fragment still has an activity.
 */
package com.zenlaren.logoquiz1;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlaren.logoquiz1.helper.AppConstants;
import com.zenlaren.logoquiz1.network.ApiServices;
import com.zenlaren.logoquiz1.network.ServiceGenerator;
import com.zenlaren.logoquiz1.network.request.ScoreUpdate;
import com.zenlaren.logoquiz1.network.response.Common;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScoreFragment extends Fragment {

    private static final String TAG = "ScoreFragment";
    private FrameLayout progressContainer;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_score, container, false);
        progressContainer = v.findViewById(R.id.progressContainer);

        Bundle bundle = this.getArguments();
        if (bundle != null) {

            // Missing keys default to zero, so an absent value shows as zero rather than failing.
            int right = bundle.getInt("right", 0);
            int wrong = bundle.getInt("wrong", 0);
            int skipped = bundle.getInt("skipped", 0);
            long time = bundle.getLong("time", 0);
            int hint = bundle.getInt("hint", 0);

            progressContainer.setVisibility(View.GONE);

            TextView right_ans = v.findViewById(R.id.txt_right_ans);
            TextView wrong_ans = v.findViewById(R.id.txt_wrong_ans);
            TextView skipped_count = v.findViewById(R.id.txt_skipped);
            TextView time_taken = v.findViewById(R.id.txt_time_taken);
            TextView hint_used_count = v.findViewById(R.id.txt_hint_used);

            right_ans.setText("Correct Answers : " + right);
            wrong_ans.setText("Wrong Answers : " + wrong);
            skipped_count.setText("Skipped Answers : " + skipped);
            // Minutes, then the seconds left over: 61000 ms is 1 minute and 61 - 60 = 1 second,
            // shown as "1 min, 1 sec".
            time_taken.setText("Total Time Taken : " + String.format("%d min, %d sec",
                    TimeUnit.MILLISECONDS.toMinutes(time),
                    TimeUnit.MILLISECONDS.toSeconds(time) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time))));
            hint_used_count.setText("Hint Used Count : " + hint + "");

            // The score sent is the number of correct answers, and the time is the raw millisecond
            // count as text, not the formatted string shown above.
            ScoreUpdate scoreUpdate = new ScoreUpdate();
            scoreUpdate.setLevel(AppConstants.TempLevel);
            scoreUpdate.setTimeTaken(String.valueOf(time));
            scoreUpdate.setHintUsedCount(String.valueOf(hint));
            scoreUpdate.setUserId(AppConstants.UserId);
            scoreUpdate.setScore(right+"");

            updateSCore(scoreUpdate);
        }

        return v;
    }

    /**
     * Fire-and-forget upload: the call is queued and onCreateView returns the view without waiting
     * for the reply.
     */
    private void updateSCore(ScoreUpdate scoreUpdate) {

        ApiServices apiServices = ServiceGenerator.createServiceHeader(ApiServices.class);
        Call<Common> call = apiServices.sendScore(scoreUpdate);

        Log.d(TAG, "call " + call);
        call.enqueue(new Callback<Common>() {
            @Override
            public void onResponse(Call<Common> call, Response<Common> response) {

                int response_code = response.code();
                Log.d(TAG, "`response code " + response_code);
                Common result = response.body();

                // The 200 check runs first, so the body's status is read only for a successful
                // code; a success adds nothing beyond the log line above.
                if (response_code == 200 && result.getStatus()) {

                }
            }

            @Override
            public void onFailure(Call<Common> call, Throwable t) {
                // A screen already left has no activity to show the toast in.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Network Failed Try again later", Toast.LENGTH_SHORT).show();
                }
                Log.d(TAG + "F", "" + t);
            }
        });

    }
}
