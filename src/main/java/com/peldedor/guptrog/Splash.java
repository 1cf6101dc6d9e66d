/*
 * Launch screen that immediately starts MainActivity, forwarding the "notification" flag only when
 * it is true. It then finishes so back never returns to it.
 */
package com.peldedor.guptrog;

import android.content.Intent;
import android.os.Bundle;

public class Splash extends androidx.appcompat.app.AppCompatActivity {

    private void openMainActivity() {
        Intent mainActivityIntent = new Intent(this, MainActivity.class);
        if (this.getIntent() != null && this.getIntent().getBooleanExtra("notification", false)) {
            mainActivityIntent.putExtra("notification", true);
        }
        this.startActivity(mainActivityIntent);
        finish();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.openMainActivity();
	}
}
