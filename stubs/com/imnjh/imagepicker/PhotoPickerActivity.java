package com.imnjh.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

/**
 * Stand-in for the picker's screen: the pictures of a folder (the app's Pictures folder unless a
 * config names one) as a list; taps mark up to maxCount of them, the button returns them.
 */
public class PhotoPickerActivity extends Activity {
    private final ArrayList<String> selected = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int maxCount = getIntent().getIntExtra("maxCount", 1);
        String directory = getIntent().getStringExtra("directory");
        // Paths come from listing one folder and show as a checked text list; SImagePicker instead
        // shows the device's albums as a thumbnail grid.
        File folder = directory != null ? new File(directory) : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        final ArrayList<String> paths = new ArrayList<String>();
        File[] files = folder == null ? null : folder.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                if (selected.remove(path)) {
                    list.setItemChecked(position, false);
                } else if (selected.size() < maxCount) {
                    selected.add(path);
                } else {
                    list.setItemChecked(position, false);
                }
            }
        });
        Button confirm = new Button(this);
        String text = getIntent().getStringExtra("pickText");
        confirm.setText(text == null ? "OK" : text);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra("EXTRA_RESULT_SELECTION", selected);
                data.putExtra("EXTRA_RESULT_ORIGINAL", true);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(confirm);
        setContentView(root);
    }
}
