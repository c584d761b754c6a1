/*
 * Starts MainActivity straight away and finishes itself, so pressing back on the main screen never
 * returns here.
 */
package maa.xapk_abb_installer.app_installer.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent main = new Intent(this, MainActivity.class);
        startActivity(main);
        finish();

    }
}
