/*
 * Opens the system content chooser for images and returns the picked Uris to the caller, never
 * more than the room left. onCreate checks that room through remaining() and starts the chooser
 * once. onActivityResult reads the chooser's answer, keeps at most remaining() Uris and finishes
 * with the result. Both methods read the count from the launching Intent, so they agree even if
 * the activity was recreated in between.
 */
package com.fentadex.mg.mogu.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Picks pictures for upload. The picking itself is left to the system's image chooser (several
 * at once where it allows). Extras in: "max", how many pictures the caller holds at most (3 when
 * absent), and "postition", how many it holds already; so at most max - postition are returned.
 * Result: RESULT_OK with the chosen content Uris as the ArrayList&lt;Uri&gt; extra "result";
 * RESULT_CANCELED when nothing was chosen.
 */
public class ImageMainActivity extends Activity {
    public static final String EXTRA_MAX = "max";
    public static final String EXTRA_POSITION = "postition";
    public static final String EXTRA_RESULT = "result";
    private static final int DEFAULT_MAX = 3;
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // the chooser is already open; its result comes back to this instance
            return;
        }
        // No room is left, as with max 3 and postition 3 (0 left) or postition 4 (-1 left), so the
        // caller gets RESULT_CANCELED and the chooser never opens.
        if (remaining() <= 0) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is asked for only when two or more pictures are left; with max 3 and
        // postition 2 the chooser offers a single pick.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, remaining() > 1);
        startActivityForResult(Intent.createChooser(pick, null), REQUEST_PICK);
    }

    /** How many more pictures the caller can take. */
    private int remaining() {
        Intent intent = getIntent();
        return intent.getIntExtra(EXTRA_MAX, DEFAULT_MAX) - intent.getIntExtra(EXTRA_POSITION, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            int limit = remaining();
            ClipData clip = data.getClipData();
            if (clip != null) {
                // A multi-select answer arrives as ClipData; with max 3, postition 1 and four
                // images chosen, the loop stops after two and skips any item without a Uri.
                for (int i = 0; i < clip.getItemCount() && uris.size() < limit; i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null) {
                        uris.add(uri);
                    }
                }
            } else if (data.getData() != null && limit > 0) {
                uris.add(data.getData());
            }
        }
        // Empty covers a cancelled chooser, a null answer, ClipData items without Uris and a limit
        // of zero or less.
        if (uris.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putParcelableArrayListExtra(EXTRA_RESULT, uris);
            result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
