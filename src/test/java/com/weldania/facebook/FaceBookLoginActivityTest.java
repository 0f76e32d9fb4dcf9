package com.weldania.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.GraphStandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceBookLoginActivityTest {
    private static final String HOST = "com.example.host";

    private GraphStandInServer graph;
    private FaceBookLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        graph = new GraphStandInServer();
        System.setProperty("facebook.graph.url", graph.url());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FaceBookLoginActivity.class)
                .putExtra("packageName", HOST);
        ActivityController<FaceBookLoginActivity> controller = Robolectric.buildActivity(FaceBookLoginActivity.class, start);
        // setup() runs create, start and resume, so the login screen is already pending when a
        // test looks.
        activity = controller.setup().get();
    }

    @After
    public void tearDown() {
        graph.close();
        System.clearProperty("facebook.graph.url");
    }

    @Test
    public void startInflatesTheButtonAndStartsTheLoginAtOnce() {
        assertNotNull(activity.findViewById(R.id.login_button));
        // peek reads the started intent without taking it off the queue, unlike
        // getNextStartedActivityForResult in answerLogin.
        ShadowActivity.IntentForResult login = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals("com.facebook.login.LOGIN", login.intent.getAction());
        assertEquals(Arrays.asList("public_profile", "email", "user_status"),
                login.intent.getStringArrayListExtra("permissions"));
    }

    @Test
    public void signInBroadcastsWhatTheGraphApiAnswered() throws Exception {
        // With the known token the server returns only the requested fields. So four fields here
        // mean the activity asked for exactly id, name, email and picture, and PROFILE's birthday
        // stays out.
        Intent broadcast = answerLogin(Activity.RESULT_OK, new Intent().putExtra("access_token", GraphStandInServer.TOKEN));
        assertEquals("1", broadcast.getStringExtra("state"));
        JSONObject data = new JSONObject(broadcast.getStringExtra("faccebookData"));
        JSONObject profile = new JSONObject(GraphStandInServer.PROFILE);
        assertEquals(4, data.length());
        for (String field : new String[] {"id", "name", "email", "picture"}) {
            // Compared as strings because picture is a nested object, and JSONObject does not
            // override equals.
            assertEquals(profile.get(field).toString(), data.get(field).toString());
        }
    }

    @Test
    public void refusedProfileRequestBroadcastsTheError() {
        Intent broadcast = answerLogin(Activity.RESULT_OK, new Intent().putExtra("access_token", "revoked"));
        assertEquals("0", broadcast.getStringExtra("state"));
        assertTrue(broadcast.getStringExtra("error").contains("Invalid OAuth access token."));
    }

    @Test
    public void cancelledSignInBroadcastsMinusOne() {
        Intent broadcast = answerLogin(Activity.RESULT_CANCELED, null);
        assertEquals("-1", broadcast.getStringExtra("state"));
    }

    @Test
    public void failedSignInBroadcastsTheError() {
        Intent broadcast = answerLogin(Activity.RESULT_CANCELED, new Intent().putExtra("error", "net down"));
        assertEquals("0", broadcast.getStringExtra("state"));
        assertTrue(broadcast.getStringExtra("error").contains("net down"));
    }

    // Answers the started login screen, then waits (bounded) for the activity's broadcast.
    private Intent answerLogin(int resultCode, Intent data) {
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(login, resultCode, data);
        // Polls up to 100 times 50 ms, about five seconds. The profile request runs on its own
        // thread, and idling the main looper runs whatever was posted to it meanwhile.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            if (!sent.isEmpty()) {
                // Only the first broadcast is checked. It must carry the host package plus
                // ".face_book_login" as its action and be limited to that package.
                Intent broadcast = sent.get(0);
                assertEquals(HOST + ".face_book_login", broadcast.getAction());
                assertEquals(HOST, broadcast.getPackage());
                assertTrue(activity.isFinishing());
                return broadcast;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("no broadcast from the activity");
    }
}
