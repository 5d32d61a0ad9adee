/*
 * Stand-in for the Facebook SDK: starts Facebook's game request for a result and hands the answer,
 * which comes back through CallbackManager.onActivityResult, to the registered callback.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookDialog;
import com.facebook.share.model.GameRequestContent;

public class GameRequestDialog implements FacebookDialog<GameRequestContent, GameRequestDialog.Result> {

    public static final String ACTION = "com.facebook.share.GAME_REQUEST";
    /**
     * One code for every game request, so any registered callback takes the answer.
     */
    public static final int REQUEST_CODE = 0xface;

    private final Activity activity;

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void show(GameRequestContent content) {
        activity.startActivityForResult(new Intent(ACTION).putExtra("message", content.getMessage()), REQUEST_CODE);
    }

    @Override
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Result(data.getStringExtra("request")));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public static final class Result {
        private final String requestId;

        Result(String requestId) {
            this.requestId = requestId;
        }

        public String getRequestId() {
            return requestId;
        }
    }
}
