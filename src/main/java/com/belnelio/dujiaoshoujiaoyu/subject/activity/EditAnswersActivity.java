/*
 * Only sets the edit-answers layout on creation, with no views bound or listeners attached.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdedex.subject.R;

public class EditAnswersActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_edit_answers);
    }
}
