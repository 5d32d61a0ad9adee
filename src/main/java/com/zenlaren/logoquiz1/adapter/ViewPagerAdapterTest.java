/*
 * Runs a four-option logo quiz in a ViewPager. Each page shows its index, the logo, four option
 * texts, a hint and previous and next buttons. The first option tap on a page scores it through
 * answered_pages, copies the total into the hosting activity's mScore, refreshes its score and
 * peer displays, broadcasts with false, and moves on. Each forward move from the next button or an
 * option goes through MoveNext, which calls showScoreboard first. Leaving the tenth page that way
 * therefore sends the final score with true and opens the score screen once. The answered, wrong
 * and hint counters are shared by all pages and reported together at the end.
 */
package com.zenlaren.logoquiz1.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenlaren.logoquiz1.R;
import com.zenlaren.logoquiz1.activity.GoogleMultiPlayerActivity;
import com.zenlaren.logoquiz1.network.response.Question;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ViewPagerAdapterTest extends PagerAdapter {
    private Context mContext;
    List<Question> questionData;
    ViewPager viewPager;
    GoogleMultiPlayerActivity quizActivity;

    /**
     * Correct answers so far. The value is copied into quizActivity.mScore after each correct tap
     * and again at the end.
     */
    int answered = 0;
    /**
     * Pages whose first tap was wrong. The value is reported only through showscore.
     */
    int wrong = 0;
    /**
     * Counts every hint tap, repeats included.
     */
    int hint_used = 0;

    /**
     * Set once showScoreboard has reported the final score.
     */
    public Boolean scoreboard_shown = false;
    /**
     * The pages whose question was answered, each scored once.
     */
    private final Set<Integer> answered_pages = new HashSet<>();

    public ViewPagerAdapterTest(Context context, List<Question> questionData, ViewPager viewPager, GoogleMultiPlayerActivity quizActivity) {
        this.mContext = context;
        this.questionData = questionData;
        this.viewPager = viewPager;
        this.quizActivity = quizActivity;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // Final so the listeners below can read this page's question. The page position is
        // captured the same way as the key in answered_pages.
        final Question question = questionData.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.viewpager_item, collection, false);
        TextView textView = layout.findViewById(R.id.text); // number
        ImageView logo = layout.findViewById(R.id.logo); // logo
        final TextView option1 = layout.findViewById(R.id.txt_option1); // name
        final TextView option2 = layout.findViewById(R.id.txt_option2); // name
        final TextView option3 = layout.findViewById(R.id.txt_option3); // name
        final TextView option4 = layout.findViewById(R.id.txt_option4); // name
        final TextView hint = layout.findViewById(R.id.hint);

        // The logo file name is appended to a fixed base path and loaded asynchronously into this
        // page's image.
        Picasso.with(mContext).load("http://quizserver.example/logoquiz/logo/"+question.getLogo()).into(logo);
        // Shows the zero-based index, so the first page reads 0.
        textView.setText(""+position);
        option1.setText(question.getOption1());
        option2.setText(question.getOption2());
        option3.setText(question.getOption3());
        option4.setText(question.getOption4());

        Button button = layout.findViewById(R.id.next_btn);
        Button prev = layout.findViewById(R.id.prev_btn);

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MovePrevious(view);
            }
        });

        hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hint_used++;
                hint.setText(question.getHint());
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoveNext();
                viewPager.getCurrentItem();
            }
        });

        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An option is right only when its text equals the answer exactly, case included.
                // A page already answered is not scored again; the tap only moves on.
                if (!answered_pages.add(position)) {
                    MoveNext();
                } else if (option1.getText().equals(question.getAnswer())){
                    answered = answered + 1;
                    // mScore is assigned the running total rather than incremented, so the
                    // activity's score mirrors answered.
                    quizActivity.mScore = answered;
                    quizActivity.updateScoreDisplay();
                    quizActivity.updatePeerScoresDisplay();
                    // false marks an interim score. Only showScoreboard sends true.
                    quizActivity.broadcastScore(false);
                    MoveNext();
                }else{
                    // A wrong first tap still uses up the page, because add has already recorded
                    // it. Returning to the page and choosing the right option earns nothing.
                    wrong = wrong + 1;
                    MoveNext();
                }
            }
        });

        // Scores the same way as option1 but reads this option's text.
        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!answered_pages.add(position)) {
                    MoveNext();
                } else if (option2.getText().equals(question.getAnswer())){
                    answered = answered + 1;
                    quizActivity.mScore = answered;
                    quizActivity.updateScoreDisplay();
                    quizActivity.updatePeerScoresDisplay();
                    quizActivity.broadcastScore(false);
                    MoveNext();
                }else{
                    wrong = wrong + 1;
                    MoveNext();
                }
            }
        });

        // Scores the same way as option1 but reads this option's text.
        option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!answered_pages.add(position)) {
                    MoveNext();
                } else if (option3.getText().equals(question.getAnswer())){
                    answered = answered + 1;
                    quizActivity.mScore = answered;
                    quizActivity.updateScoreDisplay();
                    quizActivity.updatePeerScoresDisplay();
                    quizActivity.broadcastScore(false);
                    MoveNext();
                }else{
                    wrong = wrong + 1;
                    MoveNext();
                }
            }
        });

        // Scores the same way as option1 but reads this option's text.
        option4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!answered_pages.add(position)) {
                    MoveNext();
                } else if (option4.getText().equals(question.getAnswer())){
                    answered = answered + 1;
                    quizActivity.mScore = answered;
                    quizActivity.updateScoreDisplay();
                    quizActivity.updatePeerScoresDisplay();
                    quizActivity.broadcastScore(false);
                    MoveNext();
                }else{
                    wrong = wrong + 1;
                    MoveNext();
                }
            }
        });


        collection.addView(layout);
        return layout;
    }

    public void MoveNext() {
        // On the tenth page the final score is reported once. The move that follows is clamped to
        // the last page.
        showScoreboard();
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    /**
     * On page 9, and at most once (guarded by scoreboard_shown), sends the final score with true
     * and shows the score screen.
     */
    public void showScoreboard(){
        // The index is fixed at 9, so this fires on the tenth page whatever the question count.
        // With fewer than ten questions the pager never reaches it.
        if (viewPager.getCurrentItem() == 9 && !scoreboard_shown) {
            scoreboard_shown = true;
            // The score fields are refreshed before the broadcast, so the displays and the sent
            // value agree.
            quizActivity.mScore = answered;
            quizActivity.updateScoreDisplay();
            quizActivity.updatePeerScoresDisplay();
            quizActivity.broadcastScore(true);
            // Reports the counters as they are now. A tap after this is never reported, because
            // scoreboard_shown blocks a second call.
            quizActivity.showscore(answered, wrong, hint_used);

        }
    }

    public void MovePrevious(View view) {
        // On the first page this asks for index -1, which ViewPager clamps to 0.
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);

    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // Removes the page being released. The key is the layout returned by instantiateItem.
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return questionData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity test is enough because each page view is its own key.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return questionData.get(position).getId();
    }
}
