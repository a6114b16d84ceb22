// Stand-in for the Facebook SDK's CallbackManager: turns the activity result it is handed into the login callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

public class CallbackManager {
    /** Set by LoginManager.registerCallback. */
    public FacebookCallback<LoginResult> callback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** RESULT_OK (data carries extras "id" and "name") logs that profile in; RESULT_CANCELED cancels; else an error. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Profile.setCurrentProfile(new Profile(data.getStringExtra("id"), data.getStringExtra("name")));
            callback.onSuccess(new LoginResult());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else {
            callback.onError(new FacebookException("Login failed: result " + resultCode));
        }
    }
}
