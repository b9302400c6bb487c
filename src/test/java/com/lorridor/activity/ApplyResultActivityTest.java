package com.lorridor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lorridor.R;

@RunWith(RobolectricTestRunner.class)
public class ApplyResultActivityTest {

    @Test
    public void tapGoesBackToIndex() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xsj://apply_result"));
        ApplyResultActivity activity = Robolectric.buildActivity(ApplyResultActivity.class, intent).setup().get();
        assertEquals("恭喜", activity.getTitle().toString());
        activity.findViewById(R.id.et_content).performClick();
        // The start is recorded on the application's shadow, so the queue is read there.
        // getNextStartedActivity would give null if nothing had been started.
        Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("xsj://index", next.getDataString());
    }
}
