/*
 * Builds one logo-guessing page per question for a ViewPager. On each page the player taps 14
 * shuffled letter buttons to fill the answer boxes, then submits. Score and progress live in the
 * Realm Level selected by levelId. Submits, wrong answers and every hint option change its score
 * and counters inside transactions, and a per-question LevelData entry marks solved pages so they
 * reappear filled when rebuilt. Each page keeps its own StringBuilder in its view tag, and
 * setPrimaryItem points the shared answerString at the visible page's builder, which the letter,
 * delete, hint and submit handlers all read and write. Returning POSITION_NONE makes
 * notifyDataSetChanged rebuild every page, which the retry dialog uses to clear typed letters.
 */
package com.zenlaren.logoquiz1.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.zenlaren.logoquiz1.R;
import com.zenlaren.logoquiz1.activity.TypingQuizActivity;
import com.zenlaren.logoquiz1.helper.AppConstants;
import com.zenlaren.logoquiz1.network.response.Question;
import com.zenlaren.logoquiz1.realm.Level;
import com.zenlaren.logoquiz1.realm.LevelData;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class TextTypingViewPagerAdapter extends PagerAdapter {


    /**
     * Used to inflate pages, build every AlertDialog and load images, so it must be a context that
     * can host a dialog.
     */
    private Context mContext;
    /**
     * One question per page: getCount, getPageTitle and instantiateItem all index this list by
     * page position.
     */
    private List<Question> questionData;
    /**
     * Id of the Realm Level whose score, answered and wrong counters and LevelData list this
     * adapter updates.
     */
    private int levelId;
    /**
     * Counts correct submits and reveals during this adapter's life. Unlike wrong, it belongs to
     * the instance; MoveNext passes it to showscore.
     */
    private int answered = 0;
    /**
     * Static, so TypingQuizActivity's popup can reset it; each new adapter starts it at 0.
     * MoveNext passes it to showscore.
     */
    public static int wrong = 0;
    /**
     * Opened in the constructor and used by every transaction that the page handlers run.
     */
    private Realm realm;
    /**
     * Its current item decides where MoveNext and MovePrevious move from, and which LevelData
     * index a solved answer is written to.
     */
    private ViewPager viewPager;
    /**
     * Letters typed so far on the page shown. Each page keeps its own builder in its tag.
     */
    private StringBuilder answerString;

    /**
     * Receives updateScore after score changes, showPopup when wrong reaches the life limit, and
     * showscore when the level ends.
     */
    private TypingQuizActivity quizActivity;

    final RealmList<LevelData> dataRealmList = new RealmList<>();


    public TextTypingViewPagerAdapter(Context context, List<Question> questionData, ViewPager viewPager, TypingQuizActivity quizActivity, int levelId) {
        mContext = context;
        this.questionData = questionData;
        this.viewPager = viewPager;
        this.quizActivity = quizActivity;
        this.levelId = levelId;
        // The counter is static and outlives adapters, so it is reset here to start each adapter's
        // life count at zero.
        wrong = 0;
        // This instance is kept for the adapter's lifetime; every transaction below runs on it.
        this.realm = Realm.getDefaultInstance();
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        // Captured final so every click handler on this page reads the same question's answer,
        // hint, description and logo.
        final Question modelObject = questionData.get(position);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without attaching, because the page is added to the container explicitly just
        // before it is returned.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.viewpager_type_text_item, collection, false);

        final ImageView logo = layout.findViewById(R.id.logo);
        final TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -200.0f);
        anim.setDuration(500);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }


            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });


        final TextView letter1 = layout.findViewById(R.id.txt_letter1);
        final TextView letter2 = layout.findViewById(R.id.txt_letter2);
        final TextView letter3 = layout.findViewById(R.id.txt_letter3);
        final TextView letter4 = layout.findViewById(R.id.txt_letter4);
        final TextView letter5 = layout.findViewById(R.id.txt_letter5);
        final TextView letter6 = layout.findViewById(R.id.txt_letter6);
        final TextView letter7 = layout.findViewById(R.id.txt_letter7);
        final TextView letter8 = layout.findViewById(R.id.txt_letter8);
        final TextView letter9 = layout.findViewById(R.id.txt_letter9);
        final TextView letter10 = layout.findViewById(R.id.txt_letter10);
        final TextView letter11 = layout.findViewById(R.id.txt_letter11);
        final TextView letter12 = layout.findViewById(R.id.txt_letter12);
        final TextView letter13 = layout.findViewById(R.id.txt_letter13);
        final TextView letter14 = layout.findViewById(R.id.txt_letter14);

        final LinearLayout answer_layout = layout.findViewById(R.id.layout_answer);
        final LinearLayout answer_layout2 = layout.findViewById(R.id.layout_answer2);

        // The box count is the answer length minus one when it contains a space. Only the first
        // space is located. Example: "AB CD" has length 5, space at index 2, so maxlength is 4.
        int ansLength = modelObject.getAnswer().length();
        int space_index = modelObject.getAnswer().indexOf(' ');

        if (space_index != -1) {
            ansLength = ansLength - 1;
        }

        final int maxlength = ansLength;


        // Weight 1.0 splits a row's width evenly among its boxes; this one params object is shared
        // by every box.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.setMargins(10, 0, 0, 0);

        for (int i = 0; i < maxlength; i++) {


            TextView answer = new TextView(mContext);
            answer.setLayoutParams(layoutParams);
            answer.setTextColor(Color.WHITE);
            answer.setGravity(Gravity.CENTER);
            answer.setWidth(20);
            answer.setTextSize(20);
            Drawable tv_background = ContextCompat.getDrawable(mContext, R.drawable.textbox);
            answer.setBackground(tv_background);

            // Boxes from the space's index onward go to the second row, which is shown only when
            // such a box exists. For "AB CD", boxes 0 and 1 fill the first row and boxes 2 and 3
            // the second.
            if (space_index != -1 && i >= space_index) {

                answer_layout2.setVisibility(View.VISIBLE);

                answer_layout2.addView(answer);
            } else {
                answer_layout.addView(answer);
            }


        }
        final TextView delete = layout.findViewById(R.id.txt_delete);
        final Button submit = layout.findViewById(R.id.btn_submit);


        final TextView hints = layout.findViewById(R.id.hint);

        final String answerforQuestion = modelObject.getAnswer();

        // findFirst returns null when no Level has this id, and the restore block is skipped in
        // that case.
        final Level level = realm.where(Level.class).equalTo("id", levelId).findFirst();

        RealmList<LevelData> levelDataList = null;


        if (level != null) {
            levelDataList = level.getLevelData();

            // Restores a page only when the level has a LevelData entry at this position marked
            // answered. The hint button is then hidden and submit reads View, so the submit
            // handler shows the answer image instead of checking input.
            if (!levelDataList.isEmpty() && levelDataList.size() > position) {
                if (levelDataList.get(position).isAnswered()) {
                    hints.setVisibility(View.GONE);
                    answer_layout.setVisibility(View.VISIBLE);
                    // Walks the original answer, space included. Indices before the space fill
                    // first-row boxes directly. From the space on, second-row box (i minus space)
                    // takes the space-stripped answer's letter at i, and the last i is skipped
                    // because the stripped text is one character shorter. For "AB CD": i=2 writes
                    // C to row-two box 0, i=3 writes D to box 1, and i=4 is skipped.
                    for (int i = 0; i < answerforQuestion.length(); i++) {
                        int space_index1 = answerforQuestion.indexOf(' ');
                        if (space_index1 != -1 && i >= space_index1) {
                            if (i < answerforQuestion.length() - 1) {
                                TextView textView1 = (TextView) answer_layout2.getChildAt(i - space_index1);
                                textView1.setText(String.valueOf(answerforQuestion.replaceAll("\\s+", "").charAt(i)));
                                textView1.setTextColor(Color.WHITE);
                                textView1.setGravity(Gravity.CENTER);
                                textView1.setTextSize(20);
                            }
                        } else {
                            String singleletter = String.valueOf(answerforQuestion.charAt(i));
                            TextView textView1 = (TextView) answer_layout.getChildAt(i);
                            textView1.setText(singleletter);
                            textView1.setTextColor(Color.WHITE);
                            textView1.setGravity(Gravity.CENTER);
                            textView1.setTextSize(20);
                        }
                    }
                    submit.setText("View");
                }

            }
        }
        // The shuffled alphabet supplies filler letters, so the options string is always at least
        // 26 characters long and the 14-character substring below never runs short.
        final String extraletters = shuffleString("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        final String options = modelObject.getAnswer().replaceAll("\\s+", "") + extraletters;
        // The stripped answer sits at the front of options, so an answer of up to 14 letters is
        // fully included and the rest is filler, which can repeat answer letters. The second
        // shuffle spreads them over the buttons. For "AB CD" the 14 are ABCD plus the first ten
        // shuffled letters. For a longer answer only its first 14 letters are offered.
        final char alphabets[] = shuffleString(options.substring(0, 14)).toCharArray();

        // Order matches the button ids, so alphabets[k] is shown on button k+1.
        final TextView textViews[] = {letter1, letter2, letter3, letter4, letter5, letter6, letter7, letter8, letter9, letter10, letter11, letter12, letter13, letter14};

        for (int k = 0; k < textViews.length; k++) {
            textViews[k].setText(String.valueOf(alphabets[k]));
        }


        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setTextColor(ContextCompat.getColor(mContext, R.color.red));
        }

        // Each page starts with an empty builder. setPrimaryItem makes it answerString once the
        // page is current, and a rebuild replaces it, dropping whatever was typed.
        layout.setTag(new StringBuilder());


        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setPadding(10, 10, 10, 10);

        // Every letter button appends its letter through performAction and then slides 200 pixels
        // up over 500 ms. With fillAfter false it is drawn back in place afterwards, and its
        // layout position never changes, because a view animation only moves drawing.
        letter1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performAction(answer_layout, letter1, maxlength, modelObject.getAnswer(), answer_layout2);
                TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -200.0f);
                anim.setDuration(500);
                anim.setFillAfter(false);
                view.startAnimation(anim);
            }
        });

        letter2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performAction(answer_layout, letter2, maxlength, modelObject.getAnswer(), answer_layout2);
                TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -200.0f);
                anim.setDuration(500);
                anim.setFillAfter(false);
                view.startAnimation(anim);
            }
        });

        letter3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performAction(answer_layout, letter3, maxlength, modelObject.getAnswer(), answer_layout2);
                TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -200.0f);
                anim.setDuration(500);
                anim.setFillAfter(false);
                view.startAnimation(anim);
            }
        });

        letter4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performAction(answer_layout, letter4, maxlength, modelObject.getAnswer(), answer_layout2);
                TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -200.0f);
                anim.setDuration(500);
                anim.setFillAfter(false);
                view.startAnimation(anim);
            }
        });

        letter5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performAction(answer_layout, letter5, maxlength, modelObject.getAnswer(), answer_layout2);
                TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -200.0f);
                anim.setDuration(500);
                anim.setFillAfter(false);
                view.startAnimation(anim);
            }
        });

        letter6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performAction(answer_layout, letter6, maxlength, modelObject.getAnswer(), answer_layout2);
                TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -200.0f);
                anim.setDuration(500);
                anim.setFillAfter(false);
                view.startAnimation(anim);
            }
        });

        letter7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performAction(answer_layout, letter7, maxlength, modelObject.getAnswer(), answer_layout2);
                TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -200.0f);
                anim.setDuration(500);
                anim.setFillAfter(false);
                view.startAnimation(anim);
            }
        });


        letter8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performAction(answer_layout, letter8, maxlength, modelObject.getAnswer(), answer_layout2);
                TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -200.0f);
                anim.setDuration(500);
                anim.setFillAfter(false);
                view.startAnimation(anim);
            }
        });


        letter9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performAction(answer_layout, letter9, maxlength, modelObject.getAnswer(), answer_layout2);
                TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -200.0f);
                anim.setDuration(500);
                anim.setFillAfter(false);
                view.startAnimation(anim);
            }
        });


        letter10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performAction(answer_layout, letter10, maxlength, modelObject.getAnswer(), answer_layout2);
                TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -200.0f);
                anim.setDuration(500);
                anim.setFillAfter(false);
                view.startAnimation(anim);
            }
        });


        letter11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performAction(answer_layout, letter11, maxlength, modelObject.getAnswer(), answer_layout2);
                TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -200.0f);
                anim.setDuration(500);
                anim.setFillAfter(false);
                view.startAnimation(anim);
            }
        });


        letter12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performAction(answer_layout, letter12, maxlength, modelObject.getAnswer(), answer_layout2);
                TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -200.0f);
                anim.setDuration(500);
                anim.setFillAfter(false);
                view.startAnimation(anim);
            }
        });


        letter13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performAction(answer_layout, letter13, maxlength, modelObject.getAnswer(), answer_layout2);
                TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -200.0f);
                anim.setDuration(500);
                anim.setFillAfter(false);
                letter13.startAnimation(anim);
            }
        });


        letter14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performAction(answer_layout, letter14, maxlength, modelObject.getAnswer(), answer_layout2);
                TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -200.0f);
                anim.setDuration(500);
                anim.setFillAfter(false);
                letter14.startAnimation(anim);
            }
        });
        // Removes the last typed letter and blanks its box, using the same index-to-row mapping as
        // performAction. With an empty builder the index becomes -1 and nothing changes.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int length = answerString.length();
                length = length - 1;
                if (length >= 0) {
                    answerString.deleteCharAt(length);
                    int space_index = modelObject.getAnswer().indexOf(' ');
                    // Example "AB CD" with "ABC" typed: the removed index is 2, which is at or
                    // past the space, so row-two box 0 is cleared.
                    if (space_index != -1 && length >= space_index) {
                        TextView textView = (TextView) answer_layout2.getChildAt(length - space_index);
                        textView.setText("");
                        textView.setTextColor(Color.WHITE);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextSize(20);
                    } else {
                        TextView textView = (TextView) answer_layout.getChildAt(length);
                        textView.setText("");
                        textView.setTextColor(Color.WHITE);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextSize(20);
                    }

                }
            }
        });
        // Picks one of three outcomes from the button text and the typed letters: View shows the
        // answer image, a match scores the question, and anything else counts as a wrong try.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // View is set after a correct submit, after a reveal, and by the restore step.
                // While the page lives, later taps show the image rather than scoring again.
                if (submit.getText().toString().equalsIgnoreCase("View")) {
                    ImageView image = new ImageView(mContext);
                    image.setLayoutParams(new ViewGroup.LayoutParams(80, 60));
                    Picasso.with(mContext).load("http://api.example/logoquiz/answer/" + modelObject.getLogo()).into(image);
                    image.setMaxHeight(20);
                    image.setMaxWidth(20);
                    AlertDialog alertDialog1 = new AlertDialog.Builder(mContext).create();
                    alertDialog1.setView(image);
                    alertDialog1.setButton(AlertDialog.BUTTON_POSITIVE, "GO TO NEXT", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            MoveNext();
                        }
                    });
                    alertDialog1.show();
                } else if ((answerString.toString()).equalsIgnoreCase(modelObject.getAnswer().replaceAll("\\s+", ""))) {
                    answered++;
                    // The first transaction adds 20 to the level score and 1 to its answered
                    // count. The second replaces the LevelData at the current index with an
                    // answered entry so a rebuilt page restores as solved. set replaces an
                    // existing element, so the list needs an entry at that index.
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            level.score += 20;
                            level.answered += 1;
                        }
                    });
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            LevelData levelData = new LevelData();
                            levelData.setAnswered(true);
                            levelData.setId(viewPager.getCurrentItem());
                            level.levelData.set(viewPager.getCurrentItem(), levelData);

                        }
                    });
                    // Runs after both transactions have committed, so the activity sees the new
                    // score.
                    quizActivity.updateScore();
                    submit.setText("View");
                    ImageView image = new ImageView(mContext);
                    image.setLayoutParams(new ViewGroup.LayoutParams(80, 60));
                    Picasso.with(mContext).load("http://api.example/logoquiz/answer/" + modelObject.getLogo()).into(image);
                    image.setMaxHeight(20);
                    image.setMaxWidth(20);
                    AlertDialog alertDialog1 = new AlertDialog.Builder(mContext).create();
                    alertDialog1.setView(image);
                    alertDialog1.setButton(AlertDialog.BUTTON_POSITIVE, "GO TO NEXT", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            MoveNext();
                        }
                    });
                    alertDialog1.show();
                } else {
                    // Bumps the shared static counter, then in Realm subtracts 1 from the score
                    // and adds 1 to the level's wrong count.
                    wrong++;
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            level.score = level.score - 1;
                            level.wrong += 1;
                            quizActivity.updateScore();
                        }
                    });
                    ImageView image = new ImageView(mContext);
                    image.setLayoutParams(new ViewGroup.LayoutParams(80, 60));
                    image.setImageResource(R.drawable.ic_cancel_black_24dp);
                    image.setMaxHeight(20);
                    image.setMaxWidth(20);
                    final AlertDialog alertDialog1 = new AlertDialog.Builder(mContext).create();
                    alertDialog1.setTitle("Try Again Later!!");
                    alertDialog1.setView(image);
                    // Try Again calls notifyDataSetChanged. Since getItemPosition returns
                    // POSITION_NONE, every page is destroyed and rebuilt, giving fresh builders,
                    // empty boxes and a new letter shuffle.
                    alertDialog1.setButton(AlertDialog.BUTTON_POSITIVE, "Try Again", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            alertDialog1.dismiss();
                            answer_layout.findViewWithTag(answer_layout);

                            notifyDataSetChanged();
                        }
                    });
                    alertDialog1.show();
                    // Checked on each wrong submit, so once wrong reaches AppConstants.LifeCount
                    // every further wrong submit calls showPopup again until something resets the
                    // counter.
                    if (wrong >= AppConstants.LifeCount) {
                        quizActivity.showPopup();
                    }

                }
            }
        });
        final TextView hint = layout.findViewById(R.id.hint);
        // Loads the question's logo into the page's image view; Picasso fetches it asynchronously,
        // so the page can show before the image arrives.
        Picasso.with(mContext).load("http://api.example/logoquiz/logo/" + modelObject.getLogo()).into(logo);

        Button next = layout.findViewById(R.id.next_btn);

        Button prev = layout.findViewById(R.id.prev_btn);
        // Steps back one page through MovePrevious.
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MovePrevious(view);
            }
        });


        // Opens a chooser with five paid options costing 1, 3, 9, 1 and 4 points. Each option
        // dismisses the chooser after acting, except the next-letter option when no letters
        // remain.
        hint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //Inflate the dialog as custom view
                LayoutInflater inflater = LayoutInflater.from(mContext);
                // Inflated without a parent, because the dialog becomes its parent through
                // setView.
                View messageLayout = inflater.inflate(R.layout.choose_hint_alertdialog, null);


                final TextView hint1 = messageLayout.findViewById(R.id.txt_hint1);
                final TextView hint2 = messageLayout.findViewById(R.id.txt_hint2);
                final TextView revealAnswer = messageLayout.findViewById(R.id.txt_hint3);
                final TextView txt_hint_show_next = messageLayout.findViewById(R.id.txt_hint_show_next);
                final TextView hint5 = messageLayout.findViewById(R.id.txt_hint5);
                // Each option gets its own random background with white text.
                hint1.setBackgroundColor(getRandomColor());
                hint1.setTextColor(Color.WHITE);
                hint2.setBackgroundColor(getRandomColor());
                hint2.setTextColor(Color.WHITE);
                revealAnswer.setBackgroundColor(getRandomColor());
                revealAnswer.setTextColor(Color.WHITE);
                txt_hint_show_next.setBackgroundColor(getRandomColor());
                txt_hint_show_next.setTextColor(Color.WHITE);
                hint5.setBackgroundColor(getRandomColor());
                hint5.setTextColor(Color.WHITE);


                AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                alert.setView(messageLayout);
                // show both creates and displays the dialog; the returned instance is what the
                // option handlers dismiss.
                final AlertDialog alertDialog = alert.show();

                hint1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The deduction and the score refresh happen inside one transaction,
                        // before the hint text is shown.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                level.score = level.score - 1;
                                quizActivity.updateScore();
                            }
                        });
                        AlertDialog alertDialog1 = new AlertDialog.Builder(mContext).create();
                        alertDialog1.setTitle("hint");
                        alertDialog1.setMessage(modelObject.getHint());
                        alertDialog1.show();
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }

                });

                hint2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                level.score = level.score - 3;
                                quizActivity.updateScore();
                            }
                        });

                        // Hides each button whose letter does not occur in the raw answer text.
                        // contains is case-sensitive, and filler buttons that repeat an answer
                        // letter stay visible.
                        for (int i = 0; i < textViews.length; i++) {
                            if (!answerforQuestion.contains(textViews[i].getText())) {
                                textViews[i].setVisibility(View.GONE);
                            }
                        }
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }

                });
                revealAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // Revealing costs 9 points, the most of any option.
                                level.score = level.score - 9;
                                quizActivity.updateScore();

                            }
                        });

                        submit.setText("View");
                        // The builder is replaced with the whole stripped answer, so submit,
                        // delete and next-letter all see a full answer afterwards.
                        if (answerString.length() != 0) {
                            answerString.setLength(0);
                        }
                        String ans = answerforQuestion.replaceAll("\\s+", "");
                        answerString.append(ans);
                        // Fills the boxes with the same row mapping as the restore step, so for
                        // "AB CD", C and D land in row-two boxes 0 and 1.
                        for (int i = 0; i < answerforQuestion.length(); i++) {
                            int space_index = answerforQuestion.indexOf(' ');
                            if (space_index != -1 && i >= space_index) {
                                if (i < answerforQuestion.length() - 1) {
                                    final TextView textView = (TextView) answer_layout2.getChildAt(i - space_index);
                                    textView.setText(String.valueOf(answerforQuestion.replaceAll("\\s+", "").charAt(i)));
                                    textView.setTextColor(Color.WHITE);
                                    textView.setGravity(Gravity.CENTER);
                                    textView.setTextSize(20);
                                }
                            } else {
                                String singleletter = String.valueOf(answerforQuestion.charAt(i));
                                final TextView textView = (TextView) answer_layout.getChildAt(i);
                                textView.setText(singleletter);
                                textView.setTextColor(Color.WHITE);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextSize(20);
                            }

                        }
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        // The builder now equals the stripped answer, so this always matches. The
                        // question counts toward answered and the level's answered count with no
                        // points added. Its LevelData is written with answered false, so a rebuild
                        // does not restore the page as solved.
                        if ((answerString.toString()).equalsIgnoreCase(modelObject.getAnswer().replaceAll("\\s+", ""))) {
                            answered++;
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // Adds nothing, so a revealed answer raises the answered count
                                    // but not the score.
                                    level.score += 0;
                                    level.answered += 1;
                                }
                            });
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    LevelData levelData = new LevelData();
                                    levelData.setAnswered(false);
                                    levelData.setId(viewPager.getCurrentItem());
                                    level.levelData.set(viewPager.getCurrentItem(), levelData);

                                }
                            });

                            ImageView image = new ImageView(mContext);
                            image.setLayoutParams(new ViewGroup.LayoutParams(80, 60));
                            Picasso.with(mContext).load("http://api.example/logoquiz/answer/" + modelObject.getLogo()).into(image);
                            image.setMaxHeight(20);
                            image.setMaxWidth(20);
                            if (viewPager.getCurrentItem() == 9) {

                            }
                            AlertDialog alertDialog1 = new AlertDialog.Builder(mContext).create();
                            alertDialog1.setView(image);
                            alertDialog1.setButton(AlertDialog.BUTTON_POSITIVE, "GO TO NEXT", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    MoveNext();
                                }
                            });
                            alertDialog1.show();

                        }
                    }
                });

                txt_hint_show_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The typed length is the index of the next letter in the stripped answer.
                        // The correct letter is appended after whatever was typed, even if earlier
                        // letters were wrong. A point is charged only when a letter remains;
                        // otherwise a toast appears, nothing is charged and the chooser stays
                        // open.
                        int length = answerString.length();

                        if (length < answerforQuestion.replaceAll("\\s+", "").length()) {
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    level.score = level.score - 1;
                                    quizActivity.updateScore();
                                }
                            });
                            answerString.append(answerforQuestion.replaceAll("\\s+", "").charAt(length));

                            int index_insert_letter = answerString.length() - 1;

                            int space_index = answerforQuestion.indexOf(' ');

                            // Example "AB CD" with "AB" typed: length 2 appends C at index 2,
                            // which is at the space index, so row-two box 0 shows C.
                            if (space_index != -1 && index_insert_letter >= space_index) {

                                TextView textView = (TextView) answer_layout2.getChildAt(index_insert_letter - space_index);
                                textView.setText(String.valueOf(answerforQuestion.replaceAll("\\s+", "").charAt(length)));
                                textView.setTextColor(Color.WHITE);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextSize(20);

                            } else {
                                TextView textView = (TextView) answer_layout.getChildAt(index_insert_letter);
                                // Before the space, original and stripped indices match, so
                                // reading the original answer gives the same letter.
                                textView.setText(String.valueOf(answerforQuestion.charAt(length)));
                                textView.setTextColor(Color.WHITE);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextSize(20);
                            }
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                        } else {
                            Toast.makeText(mContext, "No More Letters", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


                hint5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Deducts 4 points, then shows the question's description.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                level.score = level.score - 4;
                                quizActivity.updateScore();
                            }
                        });
                        AlertDialog alertDialog1 = new AlertDialog.Builder(mContext).create();
                        alertDialog1.setTitle("Description");
                        alertDialog1.setMessage(modelObject.getDescription());
                        alertDialog1.show();
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                });


            }

        });

        // Same as the GO TO NEXT dialog button: MoveNext, including the level-end report on index
        // 9.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoveNext();
                viewPager.getCurrentItem();

            }
        });

        // Adding the page here pairs with the removal in destroyItem; the layout is returned as
        // the page's key for isViewFromObject.
        collection.addView(layout);
        return layout;

    }

    /**
     * Appends the tapped letter unless every box is already filled, then writes it into the box
     * for its index. No append path pushes the builder past maxlength, so the inequality works as
     * a less-than check.
     */
    private void performAction(LinearLayout answer_layout, TextView letter, int maxlength, String qanswer, LinearLayout answer_layout2) {
        if (answerString.length() != maxlength) {


            answerString.append(letter.getText().toString());
            int index_insert_letter = answerString.length() - 1;

            int space_index = qanswer.indexOf(' ');

            // The row is chosen by the letter's index against the first space. "AB CD", third
            // letter: index 2 is at the space, so row-two box 0 gets it.
            if (space_index != -1 && index_insert_letter >= space_index) {

                TextView textView = (TextView) answer_layout2.getChildAt(index_insert_letter - space_index);
                textView.setText(letter.getText().toString());
                textView.setTextColor(Color.WHITE);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(20);

            } else {
                TextView textView = (TextView) answer_layout.getChildAt(index_insert_letter);
                textView.setText(letter.getText().toString());
                textView.setTextColor(Color.WHITE);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(20);
            }
        }

    }


    /**
     * On index 9 it shows a completion dialog and reports answered, wrong and a hint count of 0 to
     * showscore. It then requests the next index in every case.
     */
    public void MoveNext() {
        if (viewPager.getCurrentItem() == 9) {


            AlertDialog alertDialog1 = new AlertDialog.Builder(mContext).create();
            alertDialog1.setTitle("Congratulations Level Completed!!!");
            alertDialog1.show();
            int hint_used = 0;
            quizActivity.showscore(answered, wrong, hint_used);

        }

        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);


    }


    public void MovePrevious(View view) {

        // At index 0 this requests -1, which ViewPager clamps to the first page.
        viewPager.setCurrentItem((viewPager.getCurrentItem() - 1));
    }

    // Random opaque color for the hint option backgrounds
    public static int getRandomColor() {
        Random rnd = new Random();
        // Alpha is fixed at 255. Red and blue span 0 to 255, while green stays between 0 and 55.
        return Color.argb(255, rnd.nextInt(256), rnd.nextInt(56), rnd.nextInt(256));
    }

    /**
     * Splits the string into one-character strings, shuffles them and joins them back in the new
     * order. Used for the filler alphabet and again for the 14 chosen letters.
     */
    public static String shuffleString(String string) {
        // The list is backed by the split array and has a fixed size, which shuffle allows because
        // it only swaps elements.
        List<String> letters = Arrays.asList(string.split(""));
        Collections.shuffle(letters);
        String shuffled = "";
        for (String letter : letters) {
            shuffled += letter;
        }
        return shuffled;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // Drops the page view that instantiateItem added; its builder goes with its tag.
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        // One page per question, so the list size is the page count.
        return questionData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the layout itself, so the key and the view are the same object.
        return view == object;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // The page title is the question's id.
        return questionData.get(position).getId();
    }

    /**
     * The letters typed from here on go to the page shown.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            // The tag set in instantiateItem is always a StringBuilder, which makes this cast hold
            // for pages from this adapter.
            answerString = (StringBuilder) ((View) object).getTag();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as gone, so each notifyDataSetChanged destroys and recreates all
        // live pages rather than keeping them.
        return POSITION_NONE;
    }

}
