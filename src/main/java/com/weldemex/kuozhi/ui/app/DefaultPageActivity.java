package com.weldemex.kuozhi.ui.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.R;

/**
 * 主页面
 */
public class DefaultPageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_page);
    }
}
