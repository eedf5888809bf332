/*
 * Shows the regular files of the app's external downloads folder as a sorted list of names, with a
 * placeholder view when there are none. The file list and the name list are built in the same
 * order, so a tapped position indexes straight into the files. Opening a file turns it into a
 * FileProvider content URI, picks a MIME type from its extension and offers a chooser of viewer
 * apps with read access granted.
 */
package com.mitalia.rop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The files in the app's download folder; a tap opens one in a viewer app. */
public class DownloadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        List<File> files = Arrays.asList(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles(File::isFile));
        // A null comparator sorts by File's natural order, its path, before the names are built so
        // their positions line up.
        files.sort(null);
        List<String> names = new ArrayList<>();
        for (File file : files) names.add(file.getName());
        ListView list = findViewById(R.id.download_list);
        list.setEmptyView(findViewById(R.id.empty_view));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> open(files.get(position)));
    }

    private void open(File file) {
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".files", file);
        // The extension is the text after the last dot, lower-cased: "Film.MP4" gives "mp4"; a
        // name with no dot gives lastIndexOf -1, so the whole name is looked up.
        String ext = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type == null ? "*/*" : type);
        // Without this grant the chosen app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, file.getName()));
    }
}
