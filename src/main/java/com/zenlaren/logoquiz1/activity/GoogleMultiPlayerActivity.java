/*
 * Runs a real-time quiz match. onCreate asks the multiplayer client to create a room and, without
 * waiting for it, requests the fixed level's questions, then hands them and this activity to a
 * pager adapter. Each score message is two bytes: a kind ('F' for final, 'U' for running) and the
 * score. A received message replaces its sender's entry in mParticipantScore, and the peer text is
 * redrawn. Sending needs the room id, which exists only after onRoomConnected has run; showscore
 * turns the counts into the result fragment, taking the best peer score as the opponent's.
 */
package com.zenlaren.logoquiz1.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayerClient;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;
import com.zenlaren.logoquiz1.MultiplayerScoreFragment;
import com.zenlaren.logoquiz1.R;
import com.zenlaren.logoquiz1.adapter.ViewPagerAdapterTest;
import com.zenlaren.logoquiz1.helper.AppConstants;
import com.zenlaren.logoquiz1.network.ApiServices;
import com.zenlaren.logoquiz1.network.ServiceGenerator;
import com.zenlaren.logoquiz1.network.response.QuestionsList;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Real-time challenge: everyone in the room answers the same level's name options, and each
 * player's score is sent to the others as it changes.
 */
public class GoogleMultiPlayerActivity extends AppCompatActivity implements OnRealTimeMessageReceivedListener {

    private static final String TAG = "GoogleMultiPlayer";
    /**
     * Every player of a challenge gets this level's questions.
     */
    private static final String LEVEL = "1";

    /**
     * Read by broadcastScore and updateScoreDisplay; it is sent as one signed byte, so only values
     * from -128 to 127 reach peers unchanged.
     */
    public int mScore = 0;
    /**
     * Latest score per sender participant id; a peer shows up only after its first message, and
     * each new message replaces its entry rather than adding to it.
     */
    private final Map<String, Integer> mParticipantScore = new HashMap<>();
    /**
     * Ids that have sent an 'F'; nothing removes them, so a later 'U' from the same peer keeps the
     * final mark.
     */
    private final Set<String> mFinishedParticipants = new HashSet<>();
    private RealTimeMultiplayerClient mRealTimeMultiplayerClient;
    private RoomConfig mRoomConfig;
    /**
     * Null until onRoomConnected runs; broadcastScore sends nothing before then.
     */
    private String mRoomId;
    private ViewPager viewPager;
    private TextView score, peerScores;
    private int totalquestions;
    private long startTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplayer);
        viewPager = findViewById(R.id.viewpager);
        score = findViewById(R.id.txt_score);
        peerScores = findViewById(R.id.txt_peer_scores);
        AppConstants.TempLevel = LEVEL;
        startTime = SystemClock.elapsedRealtime();

        mRealTimeMultiplayerClient = Games.getRealTimeMultiplayerClient(this);
        mRoomConfig = RoomConfig.builder(new RoomUpdateCallback() {
            @Override
            public void onRoomConnected(int statusCode, Room room) {
                mRoomId = room.getRoomId();
            }
        }).setOnMessageReceivedListener(this).build();
        mRealTimeMultiplayerClient.create(mRoomConfig);
        loadQuestions();
    }

    private void loadQuestions() {
        ApiServices apiServices = ServiceGenerator.createServiceHeader(ApiServices.class);
        apiServices.getQuestions(LEVEL).enqueue(new Callback<QuestionsList>() {
            @Override
            public void onResponse(Call<QuestionsList> call, Response<QuestionsList> response) {
                QuestionsList result = response.body();
                // The && keeps getStatus from running on a non-200 reply, for which Retrofit's
                // body() is null.
                if (response.code() == 200 && result.getStatus()) {
                    totalquestions = result.getQuestions().size();
                    // Runs on the main thread through ServiceGenerator's callback executor, so the
                    // pager can be touched here.
                    viewPager.setAdapter(new ViewPagerAdapterTest(GoogleMultiPlayerActivity.this, result.getQuestions(), viewPager, GoogleMultiPlayerActivity.this));
                }
            }

            @Override
            public void onFailure(Call<QuestionsList> call, Throwable t) {
                Toast.makeText(GoogleMultiPlayerActivity.this, "Network Failed Try again later", Toast.LENGTH_SHORT).show();
                Log.d(TAG + "F", "" + t);
            }
        });
    }

    public void updateScoreDisplay() {
        score.setText("Score : " + mScore);
    }

    public void updatePeerScoresDisplay() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Integer> peer : mParticipantScore.entrySet()) {
            text.append(peer.getKey()).append(" : ").append(peer.getValue())
                    .append(mFinishedParticipants.contains(peer.getKey()) ? " (final)\n" : "\n");
        }
        // HashMap order, not arrival order, decides the line order; trim drops the newline after
        // the last peer.
        peerScores.setText(text.toString().trim());
    }

    /**
     * Sends the score to the others in the room: 'F' marks the final score, 'U' a running one.
     */
    public void broadcastScore(boolean finalScore) {
        if (mRoomId == null) {
            return;
        }
        // For example, a running score of 7 becomes {'U', 7}.
        byte[] message = {(byte) (finalScore ? 'F' : 'U'), (byte) mScore};
        // Unreliable messages may be lost or reordered; a later message from the same player
        // replaces whatever arrived before it.
        mRealTimeMultiplayerClient.sendUnreliableMessageToOthers(message, mRoomId);
    }

    @Override
    public void onRealTimeMessageReceived(RealTimeMessage realTimeMessage) {
        byte[] message = realTimeMessage.getMessageData();
        String sender = realTimeMessage.getSenderParticipantId();
        mParticipantScore.put(sender, (int) message[1]);
        if (message[0] == 'F') {
            mFinishedParticipants.add(sender);
        }
        updatePeerScoresDisplay();
    }

    public void showscore(int answered, int wrong, int hint_used) {
        // Starting at 0 means that no peers, or only negative peer scores, give 0; peers at 12 and
        // 18 give 18.
        int opponentscore = 0;
        for (int peerScore : mParticipantScore.values()) {
            opponentscore = Math.max(opponentscore, peerScore);
        }
        Bundle results = new Bundle();
        results.putInt("right", answered);
        results.putInt("wrong", wrong);
        // Questions neither right nor wrong, for example 10 - (6 + 2) = 2; totalquestions stays 0
        // if the questions never loaded.
        results.putInt("skipped", totalquestions - (answered + wrong));
        results.putInt("hint", hint_used);
        // Milliseconds since onCreate, so room setup and question loading are included.
        results.putLong("time", SystemClock.elapsedRealtime() - startTime);
        results.putInt("opponentscore", opponentscore);
        MultiplayerScoreFragment scoreFragment = new MultiplayerScoreFragment();
        scoreFragment.setArguments(results);
        // Added over the whole content area; the pager stays underneath.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, scoreFragment, null).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRealTimeMultiplayerClient.leave(mRoomConfig, mRoomId);
    }
}
