package com.lorridor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lorridor.R;
import com.lorridor.XsjApp;

@RunWith(RobolectricTestRunner.class)
public class AgentInvitedActivityTest {

    private AgentInvitedActivity open() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xsj://agent_invited"));
        return Robolectric.buildActivity(AgentInvitedActivity.class, intent).setup().get();
    }

    /**
     * Clicks the view and returns the route of the next activity the application started; the
     * click must start one.
     */
    private String tap(AgentInvitedActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity.getApplication()).getNextStartedActivity().getDataString();
    }

    @Test
    public void loadsTheProbationPageWithTheCommonParameters() {
        AgentInvitedActivity activity = open();
        // getView() returns a platform WebView under Robolectric, so its shadow reports the last
        // loaded URL.
        android.webkit.WebView view = (android.webkit.WebView) activity.webView.getView();
        assertEquals("http://www.app-host.example/h5/activity/probation?version=1.0&platform=android",
                shadowOf(view).getLastLoadedUrl());
        assertEquals("见习合伙人", activity.getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_aliname_tip).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.et_score).getVisibility());
        assertEquals("xsj://xsj_share", tap(activity, R.id.tv_aliname_tip));
        assertEquals("xsj://agent_pay", tap(activity, R.id.et_aliname));
    }

    @Test
    public void level2WithNoInternTimeLeftShowsOnlyThePayEntry() {
        // Set before open(), so the values are in place when setup() builds the screen.
        XsjApp.getInstance().setLevel(2);
        XsjApp.getInstance().setInternTime(0);
        AgentInvitedActivity activity = open();
        assertEquals("见习期已结束", activity.getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_aliname_tip).getVisibility());
        assertEquals("xsj://agent_pay", tap(activity, R.id.et_score));
    }
}
