/*
 * Shows the result of a multiplayer round. It reads the player's counts and the opponent's score
 * from the fragment arguments, fills the score view, shows a win or loss dialog and sends the
 * score to the server. Without arguments, only the bare layout is shown and nothing is sent. The
 * upload goes through Retrofit's enqueue, so its callbacks arrive later. A main-thread handler
 * posts a toast three seconds after the view is built, and onDestroyView clears that handler.
 */
package com.zenlaren.logoquiz1;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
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

public class MultiplayerScoreFragment extends Fragment {

    private static final String TAG = "ScoreFragment";
    /**
     * Loading overlay from the layout; it is hidden once arguments are found and stays visible
     * when there are none.
     */
    private FrameLayout progressContainer;
    /**
     * Set in onCreateView before the delayed post; onDestroyView clears every pending message on
     * it.
     */
    private Handler handler;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_score, container, false);
        progressContainer = v.findViewById(R.id.progressContainer);

        Bundle bundle = this.getArguments();
        if (bundle != null) {

            // Each missing key falls back to zero, so a bundle without these keys still fills all
            // five lines with zeros.
            int right = bundle.getInt("right", 0);
            int wrong = bundle.getInt("wrong", 0);
            int skipped = bundle.getInt("skipped", 0);
            long time = bundle.getLong("time", 0);
            int hint = bundle.getInt("hint", 0);
            // Compared only with the correct-answer count; wrong and skipped answers play no part
            // in the outcome.
            final int opponentscore = bundle.getInt("opponentscore", 0);

            progressContainer.setVisibility(View.GONE);

            TextView right_ans = v.findViewById(R.id.txt_right_ans);
            TextView wrong_ans = v.findViewById(R.id.txt_wrong_ans);
            TextView skipped_count = v.findViewById(R.id.txt_skipped);
            TextView time_taken = v.findViewById(R.id.txt_time_taken);
            TextView hint_used_count = v.findViewById(R.id.txt_hint_used);

            right_ans.setText("Correct Answers : " + right);
            wrong_ans.setText("Wrong Answers : " + wrong);
            skipped_count.setText("Skipped Answers : " + skipped);
            // Whole minutes, then the leftover seconds: 125000 ms gives 2 minutes and 125 - 120 =
            // 5 seconds, shown as "2 min, 5 sec".
            time_taken.setText("Total Time Taken : " + String.format("%d min, %d sec",
                    TimeUnit.MILLISECONDS.toMinutes(time),
                    TimeUnit.MILLISECONDS.toSeconds(time) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time))));
            hint_used_count.setText("Hint Used Count : " + hint + "");




            // Only a strictly higher correct count wins; a tie such as 5 against 5 falls to the
            // loss dialog.
            if (opponentscore < right)
            {
                AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                alert.setTitle("Results ");
                alert.setMessage("You have Won!!");


                // Both button handlers are empty, so a click on either button only dismisses the
                // dialog.
                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });

                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Canceled.
                    }
                });

              alert.show();
            }else {
                AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                alert.setTitle("Results ");
                alert.setMessage("You have losen!!");


                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });

                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Canceled.
                    }
                });

               alert.show();
            }

            // The score is sent after the dialog is shown, whatever the outcome. Level and user id
            // come from shared static values, every field is sent as a string, and the score is
            // the correct-answer count.
            ScoreUpdate scoreUpdate = new ScoreUpdate();
            scoreUpdate.setLevel(AppConstants.TempLevel);
            scoreUpdate.setTimeTaken(String.valueOf(time));
            scoreUpdate.setHintUsedCount(String.valueOf(hint));
            scoreUpdate.setUserId(AppConstants.UserId);
            scoreUpdate.setScore(right+"");
            updateSCore(scoreUpdate);
        }

        // Bound to the main looper so the toast runs on the UI thread; the 3000 ms post is
        // cancelled in onDestroyView.
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(),"testing ui",Toast.LENGTH_SHORT).show();
            }
        },3000);

        return v;
    }

    /**
     * The delayed toast is dropped with the view, before the fragment loses its activity.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Sends the score asynchronously; nothing waits for the reply, and the result is only logged
     * or toasted.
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

                // Conditions run left to right: a non-200 code stops before the body is read, and
                // the activity check comes last so the toast is skipped once the fragment is
                // detached.
                if (response_code == 200 && result.getStatus() && getActivity() != null) {

                    Toast.makeText(getActivity(),"score updated",Toast.LENGTH_SHORT).show();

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
