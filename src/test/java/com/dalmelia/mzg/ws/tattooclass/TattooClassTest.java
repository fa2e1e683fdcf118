/*
 * Opens the course detail screen for course k1 from a plain activity and checks a free chapter's
 * playback and study report, the ad gate on a chapter, a chapter index past the list and the JS
 * flag for new courses. Before each test Fresco is initialized if it is not yet and a user is
 * signed in. openCourse waits until the course title has arrived, so later steps see loaded
 * chapters, and clickChapter reaches a chapter as a child of the row inside the chapter scroll
 * view.
 */
package com.dalmelia.mzg.ws.tattooclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.ws.AppTestBase;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.tattoo_class.CourseDetailActivity;
import com.dalmelia.mzg.ws.react.modules.NativeUtilsModule;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Promise;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.tencent.liteav.demo.play.SuperPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import apistub.ApiServer;

/** Tattoo class: watching a course's chapters (free ones at once, ad-gated ones after an ad), the new-courses flag. */
@RunWith(RobolectricTestRunner.class)
public class TattooClassTest extends AppTestBase {

    @Before
    public void agreedEarlier() throws Exception {
        // As after the user agreement: the image library is up (AgreementDialog starts it).
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication(), ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        }
        signIn();
    }

    private CourseDetailActivity openCourse() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The third argument is the chapter index the screen opens at; 0 selects the first
        // chapter.
        CourseDetailActivity.startActivity(from, "k1", 0);
        CourseDetailActivity course = Robolectric.buildActivity(CourseDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        TextView title = course.findViewById(R.id.tvTitle);
        // The title is set only when the course details answer arrives, so reaching it means the
        // chapters are loaded too.
        waitFor(() -> "Linework basics".contentEquals(title.getText()));
        return course;
    }

    private static void clickChapter(CourseDetailActivity course, int index) {
        // The scroll view's single child is the row of chapter views; index picks the chapter in
        // that row, and the looper is drained so the work the click posts has run.
        ViewGroup strip = (ViewGroup) ((ViewGroup) course.findViewById(R.id.chapterListScrollView)).getChildAt(0);
        strip.getChildAt(index).performClick();
        shadowOf(course.getMainLooper()).idle();
    }

    @Test
    public void aFreeChapterPlaysAndIsReportedAsStudied() throws Exception {
        CourseDetailActivity course = openCourse();
        // The time line joins the chapter count and the total minutes of the course data: 2
        // lessons and 30 min.
        assertEquals("2 lessons   30 min", ((TextView) course.findViewById(R.id.tvTime)).getText().toString());
        // Tapping the cover plays the first chapter, which is free; 1 is the play state the test
        // reads as playing.
        course.findViewById(R.id.rlCover).performClick();
        SuperPlayerView player = course.findViewById(R.id.superPlayer);
        assertEquals(1, player.getPlayState()); // playing
        // The study report is sent after playback starts, so the test polls for it; it is a POST
        // whose courseId is the chapter id ch1, not the course key k1.
        waitFor(() -> api.calls().stream().anyMatch(c -> c.path.endsWith("/course/study")));
        ApiServer.Call study = api.calls().stream().filter(c -> c.path.endsWith("/course/study")).findFirst().get();
        assertEquals("POST", study.method);
        assertEquals("ch1", study.params.get("courseId"));
    }

    @Test
    public void anAdGatedChapterAsksAFanToWatchAnAdInsteadOfPlaying() throws Exception {
        CourseDetailActivity course = openCourse();
        // Index 1 is the second, ad-gated chapter: for a fan it shows the guide dialog, and the
        // reward video dialog is not opened yet.
        clickChapter(course, 1);
        assertNotNull(course.getSupportFragmentManager().findFragmentByTag("fanAdGuideDialog"));
        assertNull(course.getSupportFragmentManager().findFragmentByTag("watchRewardVideoDialog"));
    }

    @Test
    public void aChapterIndexPastTheListStillShowsTheCourse() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 2 lies past a two-chapter list; the screen must still load and show both chapters.
        CourseDetailActivity.startActivity(from, "k1", 2);
        CourseDetailActivity course = Robolectric.buildActivity(CourseDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ViewGroup strip = (ViewGroup) ((ViewGroup) course.findViewById(R.id.chapterListScrollView)).getChildAt(0);
        waitFor(() -> strip.getChildCount() == 2);
        assertEquals(2, strip.getChildCount());
    }

    @Test
    public void theClassEntryIsFlaggedWhileNewCoursesOutnumberTheOnesSeen() {
        // The module is taken from a React context created here, so no activity is needed; the
        // promise keeps the resolved value, or the message on reject.
        ReactInstanceManager manager = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();
        manager.createReactContextInBackground();
        NativeUtilsModule utils = manager.getCurrentReactContext().getNativeModule(NativeUtilsModule.class);
        AtomicReference<Object> answer = new AtomicReference<>();
        Promise promise = new Promise() {
            public void resolve(Object value) { answer.set(value); }
            public void reject(String code, String message) { answer.set(message); }
        };
        // With 3 new courses and no seen count stored, the flag resolves as "1"; once
        // fanFoundCount in the foundTip preferences is also 3, it resolves as "0". commit() writes
        // at once, so the second call reads it.
        AppRuntime.ketangNewArrival = 3;
        utils.tattooClassUpdate(promise);
        assertEquals("1", answer.get());
        RuntimeEnvironment.getApplication().getSharedPreferences("foundTip", Context.MODE_PRIVATE).edit().putInt("fanFoundCount", 3).commit();
        utils.tattooClassUpdate(promise);
        assertEquals("0", answer.get());
    }
}
