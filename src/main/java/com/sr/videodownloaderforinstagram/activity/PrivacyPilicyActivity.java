/*
 * Only sets activity_privacy_policy as its content; all the text and layout shown come from that
 * resource.
 */
package com.sr.videodownloaderforinstagram.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sr.videodownloaderforinstagram.R;

/**
 * Shows the privacy policy text.
 */
public class PrivacyPilicyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
