/*
 * Plays one multiplayer level with two GoogleMultiPlayerActivity instances in the same test,
 * alternating their answers so each move's effect on the other screen can be checked at once. The
 * right answers come from the level's questions fetched through api(), and answer() is given a
 * question plus whether to answer it rightly. After both result dialogs, the test polls the
 * server's level scores and then destroys both activities.
 */
package com.zenlaren.logoquiz1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zenlaren.logoquiz1.activity.GoogleMultiPlayerActivity;
import com.zenlaren.logoquiz1.network.response.Highscore;
import com.zenlaren.logoquiz1.network.response.Question;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Job 12: two players in one room answer the same level; each sees the other's score, and the one
 * with more right answers wins.
 */
public class MultiplayerTest extends AppTest {

    /**
     * Hands back the pager only once it has an adapter, so no page is touched before the questions
     * are in place.
     */
    private static ViewPager pager(GoogleMultiPlayerActivity player) throws InterruptedException {
        ViewPager pager = player.findViewById(R.id.viewpager);
        idleUntil(() -> pager.getAdapter() != null);
        return pager;
    }

    private static String text(GoogleMultiPlayerActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    /**
     * Reads the message line of the most recent dialog shown anywhere in the test, so it returns
     * whichever player's result came last.
     */
    private static String resultMessage() {
        settle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void playersSeeEachOthersScoresAndTheBetterOneWins() throws Exception {
        List<Question> questions = api().getQuestions("1").execute().body().getQuestions();
        ActivityController<GoogleMultiPlayerActivity> first = Robolectric.buildActivity(GoogleMultiPlayerActivity.class).setup();
        ActivityController<GoogleMultiPlayerActivity> second = Robolectric.buildActivity(GoogleMultiPlayerActivity.class).setup();
        ViewPager firstPager = pager(first.get());
        ViewPager secondPager = pager(second.get());

        answer(firstPager, questions.get(0), true);
        // One right answer from the first player: their own score shows 1, and the second screen's
        // peer line ends with that 1.
        assertEquals("Score : 1", text(first.get(), R.id.txt_score));
        assertTrue(text(second.get(), R.id.txt_peer_scores).endsWith(" : 1"));
        answer(secondPager, questions.get(0), false);
        // A wrong first answer leaves the second player at zero, and the first player's peer line
        // stays empty.
        assertTrue(text(first.get(), R.id.txt_peer_scores).isEmpty());

        // Positions 1 to 9 give the first player 10 right answers in all and the second player 9,
        // since question 0 was missed; at position 9 the first player finishes ahead of the other.
        for (int position = 1; position <= 9; position++) {
            answer(firstPager, questions.get(position), true);
            if (position == 9) {
                assertEquals("You have Won!!", resultMessage());
                // The finished player's total reaches the opponent marked as final.
                assertTrue(text(second.get(), R.id.txt_peer_scores).endsWith(" : 10 (final)"));
                // The answered last page neither scores again nor reports again.
                answer(firstPager, questions.get(9), true);
                currentPage(firstPager).findViewById(R.id.next_btn).performClick();
                settle();
                assertEquals("Score : 10", text(first.get(), R.id.txt_score));
                // After Next on the answered last page, the fragment manager still holds exactly
                // one fragment.
                assertEquals(1, first.get().getSupportFragmentManager().getFragments().size());
            }
            answer(secondPager, questions.get(position), true);
            // The first player's peer line follows the second player's count, which equals
            // position because the first question was missed.
            assertTrue(text(first.get(), R.id.txt_peer_scores).contains(" : " + position));
        }
        // The last dialog now belongs to the second player, who ends with 9 right.
        assertEquals("You have losen!!", resultMessage());
        assertEquals("Correct Answers : 9", text(second.get(), R.id.txt_right_ans));

        idleUntil(() -> {
            try {
                List<Highscore> scores = api().getScore("1").execute().body().getHighscores();
                // The level's scores must come back best first, 10 before 9, with one entry per
                // player.
                return scores.size() == 2 && scores.get(0).getUserScore().equals("10") && scores.get(1).getUserScore().equals("9");
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        // Tears down both activities through pause, stop and destroy once the scores are in.
        first.pause().stop().destroy();
        second.pause().stop().destroy();
    }
}
