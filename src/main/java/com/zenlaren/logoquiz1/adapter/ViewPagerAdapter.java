/*
 * Builds one page per question: the logo loaded by Picasso, the page index, four tappable name
 * options, a hint, and prev/next buttons. All pages share the adapter's counters, so answers,
 * wrong taps and hint taps add up over the whole quiz and survive a page's view being destroyed
 * and rebuilt. Both an option tap and Next call MoveNext, which hands the counts to
 * QuizActivity.showscore at most once and then advances the pager.
 */
package com.zenlaren.logoquiz1.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenlaren.logoquiz1.R;
import com.zenlaren.logoquiz1.activity.QuizActivity;
import com.zenlaren.logoquiz1.network.response.Question;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Pager for the single-player name-options quiz: a logo and four names per page. A tapped name is
 * counted right or wrong and the quiz moves on; Next on page index 9 shows the score.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    List<Question> questionData;
    ViewPager viewPager;
    QuizActivity quizActivity;

    int answered = 0;
    int wrong = 0;
    int hint_used = 0;
    /**
     * Set once the score has been shown, so later taps on page 9 don't show it again.
     */
    boolean score_shown = false;
    /**
     * The pages whose question was answered, each counted once.
     */
    private final Set<Integer> answered_pages = new HashSet<>();

    public ViewPagerAdapter(Context context, List<Question> questionData, ViewPager viewPager, QuizActivity quizActivity) {
        this.mContext = context;
        this.questionData = questionData;
        this.viewPager = viewPager;
        this.quizActivity = quizActivity;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        final Question question = questionData.get(position);
        // Inflated without attaching; addView at the end attaches it, and the same view is
        // returned as the key that isViewFromObject compares.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.viewpager_item, collection, false);
        TextView textView = layout.findViewById(R.id.text);
        ImageView logo = layout.findViewById(R.id.logo);
        final TextView hint = layout.findViewById(R.id.hint);

        Picasso.with(mContext).load("http://quizserver.example/logoquiz/logo/" + question.getLogo()).into(logo);
        // Shows the 0-based index, so the first question reads 0.
        textView.setText("" + position);

        int[] optionIds = {R.id.txt_option1, R.id.txt_option2, R.id.txt_option3, R.id.txt_option4};
        String[] options = {question.getOption1(), question.getOption2(), question.getOption3(), question.getOption4()};
        for (int i = 0; i < optionIds.length; i++) {
            final TextView option = layout.findViewById(optionIds[i]);
            option.setText(options[i]);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Set.add returns false for a page already answered, so only the first tap
                    // counts; later taps still move on.
                    if (answered_pages.add(position)) {
                        if (option.getText().equals(question.getAnswer())) {
                            answered = answered + 1;
                        } else {
                            wrong = wrong + 1;
                        }
                    }
                    MoveNext();
                }
            });
        }

        hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts every tap, including repeats on the same page.
                hint_used++;
                hint.setText(question.getHint());
            }
        });

        layout.findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoveNext();
            }
        });

        layout.findViewById(R.id.prev_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });

        collection.addView(layout);
        return layout;
    }

    public void MoveNext() {
        // Index 9 is the tenth page whatever getCount returns; the score goes out before the move,
        // so it already includes this tap.
        if (viewPager.getCurrentItem() == 9 && !score_shown) {
            score_shown = true;
            quizActivity.showscore(answered, wrong, hint_used);
        }
        // On the last page ViewPager clamps the index, so the page stays put; Prev on the first
        // page is clamped the same way.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // Removes only the view; the counts and answered_pages live in the adapter and stay.
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return questionData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
