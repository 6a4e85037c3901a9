package com.selnonia.generic.myaccountcommonui.mapping;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selnonia.generic.myaccountcommonui.R;

/**
 * The store locator, opened once location permission is granted and the web locator is off.
 */
public class MappingStoreMapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.menu_storeloc);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
