/*
 * A launcher with one screen-capture page: start opens the activity with a page number, and on
 * page 4 onCreate asks the system for capture consent. The answer arrives in onActivityResult,
 * which starts or cancels the recording through RecordUtils and always finishes the activity.
 */
package org.cyritra.bloc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import org.cyritra.bloc.utils.RecordUtils;

/**
 * The SDK's own activity, on the page given to start(). Page 4 asks the user to allow the screen capture, starts the
 * recording if allowed (RecordUtils; else the recording is cancelled) and closes.
 */
public class BlocActivity extends Activity {
    public static void start(Context context, int page) {
        Intent intent = new Intent(context, BlocActivity.class).putExtra("page", page);
        // A context that isn't an activity has no task to start in, so the activity needs a new
        // one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the activity is recreated, so a restored activity does not ask a second
        // time; other pages request nothing here.
        if (savedInstanceState == null && getIntent().getIntExtra("page", 0) == 4) {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            // The system shows its consent screen, and the answer comes back with request code 4.
            startActivityForResult(manager.createScreenCaptureIntent(), 4);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, a refused consent included, cancels the recording.
        if (resultCode == RESULT_OK) {
            RecordUtils.getInstance(this).start(this);
        } else {
            RecordUtils.getInstance(this).cancel();
        }
        // Finishing in both branches closes the activity after its one prompt.
        finish();
    }
}
