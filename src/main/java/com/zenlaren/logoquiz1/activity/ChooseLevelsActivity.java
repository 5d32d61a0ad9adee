/*
 * Lists the game's levels as a vertical RecyclerView, one row per entry of the levels string
 * array, each row built by LevelsChooserAdapter. onCreate only finds the list and gives it a
 * LinearLayoutManager. The adapter is created in onResume, which runs after onCreate, so the list
 * has no rows before the first resume.
 */
package com.zenlaren.logoquiz1.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenlaren.logoquiz1.R;
import com.zenlaren.logoquiz1.adapter.LevelsChooserAdapter;

import java.util.Arrays;

public class ChooseLevelsActivity extends AppCompatActivity {

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_level);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set anew on each return, so the rows show the progress stored meanwhile.
        recyclerView.setAdapter(new LevelsChooserAdapter(this, Arrays.asList(getResources().getStringArray(R.array.levels))));
    }
}
