/*
 * Shows the registration message full screen with the action bar hidden; its single button starts
 * MainActivity and finishes this activity.
 */
package com.daltavel.advisor.cabsoftware;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

/**
 * Tells a newly registered agency that it is registered, and leads back to sign-in.
 */
public class SuccessFullRegistrationMessage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.successfull_registration_message);
		Button btnLogin = (Button) findViewById(R.id.btn_login);
		btnLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SuccessFullRegistrationMessage.this, MainActivity.class));
				// Finishing drops this screen from the back stack, so Back from sign-in does not
				// show the message again.
				finish();
			}
		});
	}
}
