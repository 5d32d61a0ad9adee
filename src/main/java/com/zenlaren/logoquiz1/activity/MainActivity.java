/*
 * Serves as the home screen: it starts the Facebook SDK, connects the login button and two
 * game-request dialogs to a callback manager, and sends button taps to other screens. Click
 * handlers named in the layout start activities, add a scoreboard fragment, or open invite and
 * request dialogs. The activity is itself the callback for one of the request dialogs. It forwards
 * activity results to the callback manager so that the SDK callbacks can run.
 */
package com.zenlaren.logoquiz1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookDialog;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.zenlaren.logoquiz1.R;
import com.zenlaren.logoquiz1.ScoreboardFragment;
import com.zenlaren.logoquiz1.helper.AppConstants;
import com.zenlaren.logoquiz1.helper.PreferencesHelper;

import java.util.Random;

public class MainActivity extends AppCompatActivity implements FacebookCallback<GameRequestDialog.Result>{

    LoginButton loginButton;
    private CallbackManager callbackManager;
    private Context context = this;
    private FacebookDialog dialog;
    private GameRequestDialog requestDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Starts the SDK before any of its dialogs or the login button are created below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        // This is the dialog used by onClickRequestButton; its callback reads the request id on
        // success and ignores cancel and error.
        requestDialog = new GameRequestDialog(this);
        requestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            public void onSuccess(GameRequestDialog.Result result) {
                result.getRequestId();

            }
            public void onCancel() {
            }
            public void onError(FacebookException error) {
            }
        });

        loginButton = findViewById(R.id.login_button);
        // The button only asks for email read access and stays hidden; its callbacks just show a
        // toast for success, cancel or error.
        loginButton.setReadPermissions("email");
        loginButton.setVisibility(View.GONE);
        // Copies the stored user id into the shared static AppConstants.UserId, where other
        // screens can read it.
        AppConstants.UserId = PreferencesHelper.getPreference(getApplicationContext(), "userPreferences.id");
        callbackManager = CallbackManager.Factory.create();
        dialog = new GameRequestDialog(this);
        // Results from this dialog go to the activity's own onSuccess, onCancel and onError, which
        // each show a toast.
        dialog.registerCallback(callbackManager, this);

        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Toast.makeText(MainActivity.this, "success", Toast.LENGTH_SHORT).show();
                AccessToken.getCurrentAccessToken().getPermissions();
            }

            @Override
            public void onCancel() {
                Toast.makeText(MainActivity.this, "cancelled", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException exception) {
                Toast.makeText(MainActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both play and levels open the same level-choice screen.
     */
    public void play(View view) {
        startActivity(new Intent(this,ChooseLevelsActivity.class));

    }

    public void levels(View view) {
        startActivity(new Intent(this,ChooseLevelsActivity.class));

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the callback manager currently held in the field; without this,
        // the login and dialog callbacks registered with that manager would never fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(GameRequestDialog.Result result) {
        Toast.makeText(MainActivity.this, "request sent", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onCancel() {
        Toast.makeText(MainActivity.this, "request cancelled", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(FacebookException error) {
        Toast.makeText(MainActivity.this, "request error", Toast.LENGTH_SHORT).show();
    }

    public void invite(View view) {
        String appLinkUrl, previewImageUrl;

        appLinkUrl = "https://play.google.com/store/apps/details?id=com.example.quizapp";
        previewImageUrl = "https://play.google.com/store/apps/details?id=com.example.quizapp";

        // Builds and shows the invite only when the dialog can be shown; otherwise the tap does
        // nothing.
        if (AppInviteDialog.canShow()) {
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl(appLinkUrl)
                    .setPreviewImageUrl(previewImageUrl)
                    .build();
            AppInviteDialog.show(MainActivity.this, content);
        }
    }

    public void Challenge(View view) {
        startActivity(new Intent(MainActivity.this,GoogleMultiPlayerActivity.class));
    }

    public void scoreboard(View view) {
        ScoreboardFragment scoreboardFragment = new ScoreboardFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Unlike the quiz score screens, this adds the fragment to the back stack, so Back removes
        // it and returns to this screen.
        fragmentManager.beginTransaction().add(android.R.id.content,scoreboardFragment,null).addToBackStack(null).commit();
    }

    private int getRandomColor(float fraction){
        Random rnd = new Random();
        int min = (int)(fraction * 255);
        int max = 255 - min;

        int red = min + rnd.nextInt(max);
        int green = min + rnd.nextInt(max);
        int blue = min + rnd.nextInt(max);

        return Color.argb(255, red, green, blue);
    }

    public void onClickRequestButton(View view) {
        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage("Come play this level with me")
                .build();
        // Sends a request with a fixed message through requestDialog, whose callback was
        // registered in onCreate.
        requestDialog.show(content);
    }

}
