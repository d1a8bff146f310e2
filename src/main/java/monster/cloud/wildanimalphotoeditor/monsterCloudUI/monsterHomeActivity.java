/*
 * Decodes a picked image into AdConfig.croppedBitmap, starts Free crop for a result, and lists the
 * PNG creations from the app's external pictures folder. onResume rebuilds the list every time the
 * screen returns. The list's open, share and delete callbacks act on the file behind a position,
 * and sharedUri turns its file Uri into a FileProvider Uri that other apps can be granted.
 */
package monster.cloud.wildanimalphotoeditor.monsterCloudUI;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import adapters.CreationsAdapter;
import app.config.AdConfig;
import monster.cloud.wildanimalphotoeditor.R;

/**
 * Home screen: starts an edit from a picked image and lists the saved creations.
 */
public class monsterHomeActivity extends AppCompatActivity implements CreationsAdapter.CreationListener {
    /**
     * File Uri strings held by reference in CreationsAdapter, so the list is cleared and refilled
     * in place and never replaced.
     */
    ArrayList<String> creations = new ArrayList<>();
    CreationsAdapter adapter;

    /**
     * The folder that the filter screen saves creations to and this screen lists.
     */
    public static File creationsFolder(Context context) {
        // This is app-specific external storage, so reading and writing it needs no storage
        // permission.
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monster_activity_home);

        RecyclerView creationList = findViewById(R.id.rv_creations);
        creationList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CreationsAdapter(this, this, creations);
        creationList.setAdapter(adapter);

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again each time, so a creation saved by an edit that just came back is listed.
        loadCreations();
    }

    /**
     * Lists the PNGs in the creations folder as Uri strings, newest first: their names hold the
     * time they were saved.
     */
    void loadCreations() {
        creations.clear();
        File[] files = creationsFolder(this).listFiles();
        if (files != null) {
            // Reverse order of File compares path names; with creation_ names of equal length a
            // later time sorts first, for example creation_9000.png before creation_5000.png.
            Arrays.sort(files, Collections.reverseOrder());
            for (File file : files) {
                // Any other file in the folder is skipped.
                if (file.getName().endsWith(".png")) {
                    creations.add(Uri.fromFile(file).toString());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the picker; a cancelled pick changes nothing.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                // decodeStream gives null for data that is not an image, which the check below
                // handles the same way as an IOException.
                AdConfig.croppedBitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                AdConfig.croppedBitmap = null;
            }
            if (AdConfig.croppedBitmap == null) {
                Toast.makeText(this, "This image cannot be opened", Toast.LENGTH_SHORT).show();
                return;
            }
            // Request 2 starts Free crop; its result is not handled here, and onResume refreshes
            // the list on return.
            startActivityForResult(new Intent(this, monsterFreeCropActivity.class), 2);
        }
    }

    /**
     * A content Uri that the viewer or share target may read, for the creation at that position.
     */
    private Uri sharedUri(int position) {
        // The authority must match the FileProvider declared as the package name plus
        // .fileprovider; the stored file Uri's path gives back the File.
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
                new File(Uri.parse(creations.get(position)).getPath()));
    }

    @Override
    public void onOpen(int position) {
        startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(sharedUri(position), "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    @Override
    public void onShare(int position) {
        startActivity(new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, sharedUri(position))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    @Override
    public void onDelete(int position) {
        // The file is deleted and the entry removed at the same position, so the rows stay in step
        // with the folder.
        new File(Uri.parse(creations.get(position)).getPath()).delete();
        creations.remove(position);
        adapter.notifyDataSetChanged();
    }
}
