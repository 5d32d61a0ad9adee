/*
 * Exercises the two option quizzes, the score and scoreboard fragments, and the API client against
 * the server that api() reaches. Quiz tests start an activity with a level extra, wait for its
 * pager, answer or skip pages, and then read the score views. Fragment tests add a fragment with
 * prepared arguments to a ChooseLevelsActivity host. Server effects are confirmed by asking api()
 * again, polling with idleUntil where the app's own request may still be running. Shared state,
 * such as the stored level preference and the static AppConstants fields, is written before the
 * screens that read it are built.
 */
package com.zenlaren.logoquiz1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlaren.logoquiz1.activity.ChooseLevelsActivity;
import com.zenlaren.logoquiz1.activity.LogosAsOptionsQuizActivity;
import com.zenlaren.logoquiz1.activity.MainActivity;
import com.zenlaren.logoquiz1.activity.QuizActivity;
import com.zenlaren.logoquiz1.helper.AppConstants;
import com.zenlaren.logoquiz1.helper.PreferencesHelper;
import com.zenlaren.logoquiz1.network.request.ScoreUpdate;
import com.zenlaren.logoquiz1.network.request.UserRegister;
import com.zenlaren.logoquiz1.network.response.Highscore;
import com.zenlaren.logoquiz1.network.response.Question;
import com.zenlaren.logoquiz1.network.response.QuestionsList;
import com.zenlaren.logoquiz1.network.response.ScoreResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.List;

/**
 * Jobs 8 to 11 and 14: the two option quizzes, the score screen, the scoreboard and the web API
 * client, against the web-service stand-in.
 */
public class QuizzesTest extends AppTest {

    /**
     * The application context, used to build the quiz intents and to read and write the stored
     * level preference.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * All three fields are strings, score included, and the call must report a true status or the
     * test fails here.
     */
    private static void postScore(String level, String userId, String score) throws IOException {
        ScoreUpdate update = new ScoreUpdate();
        update.setLevel(level);
        update.setUserId(userId);
        update.setScore(score);
        assertTrue(api().sendScore(update).execute().body().getStatus());
    }

    /**
     * Returns the pager only once it has an adapter, so its pages can be read at once.
     */
    private static ViewPager loadedPager(Activity activity) throws InterruptedException {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        idleUntil(() -> pager.getAdapter() != null);
        return pager;
    }

    @Test
    public void nameOptionsQuizCountsRightAndWrongThenShowsTheScore() throws Exception {
        // Fetched first so the test knows each right answer before the activity shows it.
        List<Question> questions = api().getQuestions("1").execute().body().getQuestions();
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class,
                new Intent(context, QuizActivity.class).putExtra("level", "1")).setup().get();
        ViewPager pager = loadedPager(quiz);

        // The quiz opens on the second page, answered once here and again below: it counts once.
        answer(pager, questions.get(1), true);
        currentPage(pager).findViewById(R.id.prev_btn).performClick();
        // Seven right names, then two wrong ones; Next on the tenth page shows no second score.
        for (int position = 1; position <= 9; position++) {
            // Each page's text shows the position the loop expects, which checks that the pager is
            // on the page of the question about to be answered.
            assertEquals(String.valueOf(position), ((TextView) currentPage(pager).findViewById(R.id.text)).getText().toString());
            answer(pager, questions.get(position), position <= 7);
        }
        currentPage(pager).findViewById(R.id.next_btn).performClick();
        settle();
        assertEquals(1, quiz.getSupportFragmentManager().getFragments().size());
        // With ten questions, indices 1 to 7 right give 7, even though question 1 was answered
        // twice; 8 and 9 wrong give 2; and question 0, never answered, is the one skipped.
        assertEquals("Correct Answers : 7", text(quiz, R.id.txt_right_ans));
        assertEquals("Wrong Answers : 2", text(quiz, R.id.txt_wrong_ans));
        assertEquals("Skipped Answers : 1", text(quiz, R.id.txt_skipped));
    }

    @Test
    public void logosAsOptionsQuizCountsHintsAndStoresTheLevel() throws Exception {
        LogosAsOptionsQuizActivity quiz = Robolectric.buildActivity(LogosAsOptionsQuizActivity.class,
                new Intent(context, LogosAsOptionsQuizActivity.class).putExtra("level", "2")).setup().get();
        ViewPager pager = loadedPager(quiz);

        // Clicking the hint view fills in its text; this single click later shows as a hint count
        // of 1.
        TextView hint = currentPage(pager).findViewById(R.id.hint);
        hint.performClick();
        assertEquals("Red with a white ribbon", hint.getText().toString());
        // Next is pressed without answering until the pager reaches index 9, the tenth and last
        // page.
        while (pager.getCurrentItem() < 9) {
            currentPage(pager).findViewById(R.id.next_btn).performClick();
        }
        // No level is stored while the quiz is unfinished.
        assertEquals("", PreferencesHelper.getPreference(context, "level"));
        currentPage(pager).findViewById(R.id.next_btn).performClick();
        settle();
        // Finishing stores the played level, and since nothing was answered, all ten pages count
        // as skipped.
        assertEquals("2", PreferencesHelper.getPreference(context, "level"));
        assertEquals("Hint Used Count : 1", text(quiz, R.id.txt_hint_used));
        assertEquals("Skipped Answers : 10", text(quiz, R.id.txt_skipped));
        // A further Next on the score must still leave exactly one fragment.
        currentPage(pager).findViewById(R.id.next_btn).performClick();
        settle();
        assertEquals(1, quiz.getSupportFragmentManager().getFragments().size());

        // Replaying level 2 after level 3 was finished keeps level 3.
        PreferencesHelper.setPreference(context, "level", "3");
        // The position extra opens the replay on index 9, so one Next finishes the level.
        LogosAsOptionsQuizActivity replay = Robolectric.buildActivity(LogosAsOptionsQuizActivity.class,
                new Intent(context, LogosAsOptionsQuizActivity.class).putExtra("level", "2").putExtra("position", 9)).setup().get();
        currentPage(loadedPager(replay)).findViewById(R.id.next_btn).performClick();
        settle();
        assertEquals("3", PreferencesHelper.getPreference(context, "level"));
    }

    @Test
    public void leavingAQuizStopsItsClock() throws InterruptedException {
        // The same check runs for both quiz activities, each started on level 1, with the class
        // name as the failure message.
        for (Class<? extends Activity> quiz : List.of(QuizActivity.class, LogosAsOptionsQuizActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(quiz,
                    new Intent(context, quiz).putExtra("level", "1")).setup();
            loadedPager(controller.get());
            TextView clock = controller.get().findViewById(R.id.txt_time);
            // The clock text is read only after destroy; the two settles would let a still-running
            // timer change it, so equal text shows the clock stopped.
            controller.pause().stop().destroy();
            String shown = clock.getText().toString();
            settle();
            settle();
            assertEquals(quiz.getSimpleName(), shown, clock.getText().toString());
        }
    }

    @Test
    public void scoreScreenShowsTheResultAndPostsTheScore() throws Exception {
        // ScoreFragment takes the level and user from these static fields, as the score later
        // found for level 3 under ann shows.
        AppConstants.TempLevel = "3";
        AppConstants.UserId = "ann";
        Bundle results = new Bundle();
        results.putInt("right", 6);
        results.putInt("wrong", 3);
        results.putInt("skipped", 1);
        // 125400 ms is 125.4 s, shown as 2 min, 5 sec: whole minutes, then the remaining seconds
        // with the fraction dropped.
        results.putLong("time", 125400);
        results.putInt("hint", 2);
        ScoreFragment fragment = new ScoreFragment();
        fragment.setArguments(results);
        AppCompatActivity host = Robolectric.buildActivity(ChooseLevelsActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views can be read straight after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // With the results given as arguments, the progress view is hidden.
        assertEquals(View.GONE, host.findViewById(R.id.progressContainer).getVisibility());
        assertEquals("Correct Answers : 6", text(host, R.id.txt_right_ans));
        assertEquals("Wrong Answers : 3", text(host, R.id.txt_wrong_ans));
        assertEquals("Skipped Answers : 1", text(host, R.id.txt_skipped));
        assertEquals("Total Time Taken : 2 min, 5 sec", text(host, R.id.txt_time_taken));
        assertEquals("Hint Used Count : 2", text(host, R.id.txt_hint_used));
        // The posted score is the right-answer count, 6, and it must be the only entry for level
        // 3.
        idleUntil(() -> {
            try {
                List<Highscore> scores = api().getScore("3").execute().body().getHighscores();
                return scores.size() == 1 && scores.get(0).getUserName().equals("ann") && scores.get(0).getUserScore().equals("6");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void leavingTheScoreScreensBeforeTheServerFailsIsSafe() throws Exception {
        // The server is stopped first, so every request the three fragments make fails.
        webService.stop();
        Bundle results = new Bundle();
        results.putInt("right", 1);
        Fragment score = new ScoreFragment();
        score.setArguments(results);
        Fragment multiplayerScore = new MultiplayerScoreFragment();
        multiplayerScore.setArguments(results);
        ActivityController<ChooseLevelsActivity> host = Robolectric.buildActivity(ChooseLevelsActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, score)
                .add(android.R.id.content, new ScoreboardFragment()).add(android.R.id.content, multiplayerScore).commitNow();
        // The host is destroyed before any failure can come back, so the failure handlers run with
        // their fragments already gone.
        host.pause().stop().destroy();

        // Both score screens log under "ScoreFragment"; the multiplayer one's 3 s task is due after.
        idleUntil(() -> ShadowLog.getLogsForTag("ScoreFragmentF").size() == 2 && ShadowLog.getLogsForTag("ScoreBoardFragmentF").size() == 1);
        // The extra settles let the later multiplayer task run as well; the test passes as long as
        // none of these handlers throws.
        settle();
        settle();
    }

    @Test
    public void scoreboardListsTheTopScoresBestFirst() throws Exception {
        // The two scores are on different levels, so the list below mixes levels.
        postScore("1", "ann", "30");
        postScore("2", "bob", "50");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // scoreboard is called directly, with a null View argument.
        main.scoreboard(null);
        settle();
        RecyclerView list = main.findViewById(R.id.recycler_view_score);
        idleUntil(() -> list.getAdapter() != null);
        // One more settle lets the RecyclerView lay out its rows, so view holders exist for
        // positions 0 and 1.
        settle();

        // The header shows the best score, bob's 50.
        assertEquals("50", text(main, R.id.txt_score));
        assertEquals(2, list.getAdapter().getItemCount());
        View best = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("bob", ((TextView) best.findViewById(R.id.txt_user_name)).getText().toString());
        assertEquals("50", ((TextView) best.findViewById(R.id.txt_user_score)).getText().toString());
        // No picture is set for the entry.
        assertNull(((ImageView) best.findViewById(R.id.img_user)).getDrawable());
        assertEquals("ann", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_user_name)).getText().toString());
    }

    @Test
    public void scoreboardTileIsSmallAndRounded() {
        Bundle arguments = new Bundle();
        // The tile flag is passed as the string "true", not as a boolean.
        arguments.putString("tile", "true");
        Fragment tile = new ScoreboardFragment();
        tile.setArguments(arguments);
        AppCompatActivity host = Robolectric.buildActivity(ChooseLevelsActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tile).commitNow();

        View layout = tile.getView().findViewById(R.id.linear_layout);
        // In tile mode, the layout is sized to 150 by 200 and given a PaintDrawable background,
        // the drawable type that carries corner radii.
        assertEquals(150, layout.getLayoutParams().width);
        assertEquals(200, layout.getLayoutParams().height);
        assertTrue(layout.getBackground() instanceof PaintDrawable);
    }

    @Test
    public void apiClientCallsEachEndpoint() throws Exception {
        QuestionsList level1 = api().getQuestions("1").execute().body();
        assertTrue(level1.getStatus());
        assertEquals(10, level1.getQuestions().size());
        assertEquals("NIKE", level1.getQuestions().get(0).getAnswer());
        assertEquals("ADIDAS", level1.getQuestions().get(0).getOption1());
        // An unknown level still returns a body, with a false status rather than an HTTP error.
        assertFalse(api().getQuestions("99").execute().body().getStatus());

        postScore("1", "ann", "9");
        postScore("1", "bob", "12");
        postScore("2", "cy", "40");
        ScoreResponse level = api().getScore("1").execute().body();
        assertTrue(level.getStatus());
        assertEquals(2, level.getHighscores().size());
        // bob's 12 ranks above ann's 9, so the ranking is numeric: compared as text in descending
        // order, "9" would come first.
        assertEquals("bob", level.getHighscores().get(0).getUserName());
        // A user without a picture comes back with the text "null", not a JSON null.
        assertEquals("null", level.getHighscores().get(0).getProfilePic());
        // The response's own user score is the level's top score, 12.
        assertEquals("12", level.getUserScore());
        ScoreResponse top = api().getTopScores().execute().body();
        // Top scores span all levels: three entries, and 40 from level 2 is the highest.
        assertEquals(3, top.getHighscores().size());
        assertEquals("40", top.getUserScore());

        // An empty registration request still gets a successful HTTP status.
        assertTrue(api().createRegistration(new UserRegister()).execute().isSuccessful());
    }
}
