/*
 * Checks that each React-hosted screen of Home, discovery and Community passes its JS component
 * name and starting extras on to React. The SCREENS table pairs a component with the extra key and
 * value the test expects and the starter that opens the screen, either from the app's own types
 * such as a Feed or a number, or from a JavaOnlyMap as JS passes it. One test hands the whole
 * table to the base class's shared check; the other hosts the two tab fragments and reads their
 * root views and the events the current React context emitted.
 */
package com.dalmelia.mzg.ws.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.JsTestBase;
import com.dalmelia.mzg.ws.module.community.feed.AddFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.AddQuestionFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.GalleryFeedDetailActivity;
import com.dalmelia.mzg.ws.module.community.feed.ListQuestionActivity;
import com.dalmelia.mzg.ws.module.community.feed.ListSecondHandFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.job.AddApplyFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.job.AddInviteFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.job.AddSecondHandFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.job.JobActivity;
import com.dalmelia.mzg.ws.module.community.feed.job.JobTabsActivity;
import com.dalmelia.mzg.ws.module.community.feed.listcityfeed.ListQuestionCityActivity;
import com.dalmelia.mzg.ws.module.superstar.ListSuperStarActivity;
import com.dalmelia.mzg.ws.module.topic.AddTopicFeedActivity;
import com.dalmelia.mzg.ws.module.topic.TopicActivity;
import com.dalmelia.mzg.ws.react.activity.AccuseActivity;
import com.dalmelia.mzg.ws.react.activity.CommentActivity;
import com.dalmelia.mzg.ws.react.activity.CommonActivity;
import com.dalmelia.mzg.ws.react.activity.CommonQuestionActivity;
import com.dalmelia.mzg.ws.react.activity.HomeSearchActivity;
import com.dalmelia.mzg.ws.react.activity.HotCommentActivity;
import com.dalmelia.mzg.ws.react.activity.WebBridgeActivity;
import com.dalmelia.mzg.ws.react.activity.WhiteCommentActivity;
import com.dalmelia.mzg.ws.react.activity.feed.FeedLikeUserListActivity;
import com.dalmelia.mzg.ws.react.activity.feed.MyFeedsActivity;
import com.dalmelia.mzg.ws.react.activity.feed.NewFeedDetailActivity;
import com.dalmelia.mzg.ws.react.activity.feed.SelectTopicActivity;
import com.dalmelia.mzg.ws.react.activity.found.CommonSenseListActivity;
import com.dalmelia.mzg.ws.react.activity.found.SameCitySecondHandActivity;
import com.dalmelia.mzg.ws.react.activity.found.SecondHandDetailsActivity;
import com.dalmelia.mzg.ws.react.activity.home.FansShowListSingleActivity;
import com.dalmelia.mzg.ws.react.activity.home.HeadlinesAllActivity;
import com.dalmelia.mzg.ws.react.activity.home.MoreBestTattooActivity;
import com.dalmelia.mzg.ws.react.activity.home.RecommendTattooListActivity;
import com.dalmelia.mzg.ws.react.activity.job.JobDetailActivity;
import com.dalmelia.mzg.ws.react.activity.job.JobListActivity;
import com.dalmelia.mzg.ws.react.activity.job.OpenRecruitActivity;
import com.dalmelia.mzg.ws.react.activity.job.RecruitListActivity;
import com.dalmelia.mzg.ws.react.activity.job.SameCityJobListActivity;
import com.dalmelia.mzg.ws.react.activity.job.SameCityRecruitListActivity;
import com.dalmelia.mzg.ws.react.activity.job.SelectCitiesActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.ImageLikeUserListActivity;
import com.dalmelia.mzg.ws.react.activity.question.MineQuestionsActivity;
import com.dalmelia.mzg.ws.react.activity.question.QuestionListActivity;
import com.dalmelia.mzg.ws.react.activity.question_answer.InterLocutionListActivity;
import com.dalmelia.mzg.ws.react.activity.question_answer.IssueAnswerActivity;
import com.dalmelia.mzg.ws.react.activity.question_answer.QuestionAndAnswerActivity;
import com.dalmelia.mzg.ws.react.activity.rank.StyleRankingActivity;
import com.dalmelia.mzg.ws.react.activity.shop.TattooRankListTabsActivity;
import com.dalmelia.mzg.ws.react.activity.user.RecommendFollowTattooerListActivity;
import com.dalmelia.mzg.ws.react.activity.webview.WebViewArticleFeedActivity;
import com.dalmelia.mzg.ws.react.fragment.RNCircleFragment;
import com.dalmelia.mzg.ws.react.fragment.RNHomeFragment;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The React-hosted screens of Home & discovery and Community: each is started through its
 * own starter as the app (or JS, with a parameter map) does; the component name and the extras
 * must reach the React root view ("params" launch option).
 */
@RunWith(RobolectricTestRunner.class)
public class ReactScreensTest extends JsTestBase {

    /**
     * A Feed with only an id and some text, enough for starters that take a Feed and pass its id
     * on.
     */
    private static Feed feed(String id) {
        Feed feed = new Feed();
        feed.setId(id);
        feed.setContent("text");
        return feed;
    }

    /**
     * Each row holds the component name, the extra key and value the screen must hand to React,
     * and the starter to run. A null key and value mark a screen started with no extras. Values
     * keep the type the starter takes, so TattooRankListTabs expects the number 1 and
     * MoreBestTattoo the string "2". The like-user lists put their id under "params", and the
     * Accuse row is started from a Feed yet expects accuseType "41". Rows built on CommonActivity
     * name their component directly in the starter.
     */
    private static final Object[][] SCREENS = {
            // Home & discovery
            row("HeadlinesAll", null, null, HeadlinesAllActivity::startActivity),
            row("MoreBestTattoo", "tab", "2", c -> MoreBestTattooActivity.startActivity(c, JavaOnlyMap.of("tab", "2"))),
            row("RecommendTattooList", "showId", "f1", c -> RecommendTattooListActivity.startActivity(c, feed("f1"))),
            row("FansShowListSingle", "showId", "f2", c -> FansShowListSingleActivity.startActivity(c, feed("f2"))),
            row("WebBridge", "feedId", "f3", c -> WebBridgeActivity.startActivity(c, "f3")),
            row("WebViewArticleFeed", "url", "http://a/b", c -> WebViewArticleFeedActivity.startActivity(c, "t", "http://a/b", "f4", null)),
            row("HomeSearch", "keyword", "rose", c -> HomeSearchActivity.startActivity(c, JavaOnlyMap.of("keyword", "rose"))),
            row("StyleRanking", "styleId", "s1", c -> StyleRankingActivity.startActivity(c, JavaOnlyMap.of("styleId", "s1"))),
            row("TattooRankListTabs", "tabIndex", 1, c -> TattooRankListTabsActivity.startActivity(c, 1)),
            row("RankingHot", "componentName", "RankingHot", c -> CommonActivity.startActivity(c, "RankingHot")),
            row("RecommendAttentionList", null, null, RecommendFollowTattooerListActivity::startActivity),
            row("TattooersWrapper", null, null, ListSuperStarActivity::startActivity),
            // Community
            row("FeedDetail", "_id", "f5", c -> NewFeedDetailActivity.startActivity(c, "f5")),
            row("GalleryDetail", "_id", "f6", c -> GalleryFeedDetailActivity.startActivity(c, feed("f6"))),
            row("PublishFeed", "topicId", "t1", c -> AddFeedActivity.startActivity(c, JavaOnlyMap.of("topicId", "t1"))),
            row("SelectTopic", "from", "publish", c -> SelectTopicActivity.startActivity(c, JavaOnlyMap.of("from", "publish"))),
            row("ShowTattooRelease", "type", "1", c -> CommonActivity.startActivity(c, "ShowTattooRelease", JavaOnlyMap.of("type", "1"))),
            row("Comment", "feedId", "f7", c -> CommentActivity.startActivity(c, JavaOnlyMap.of("feedId", "f7"))),
            row("HotComment", "feedId", "f8", c -> HotCommentActivity.startActivity(c, JavaOnlyMap.of("feedId", "f8"))),
            row("WhiteComment", "feedId", "f9", c -> WhiteCommentActivity.startActivity(c, JavaOnlyMap.of("feedId", "f9"))),
            row("FeedLikeUserList", "params", "f10", c -> FeedLikeUserListActivity.startActivity(c, "f10")),
            row("ImageLikeUserList", "params", "i1", c -> ImageLikeUserListActivity.startActivity(c, "i1")),
            row("TopicList", "topicId", "t2", c -> TopicActivity.startActivity(c, "t2")),
            row("PublishTopic", "topicId", "t3", c -> AddTopicFeedActivity.startActivity(c, JavaOnlyMap.of("topicId", "t3"))),
            row("PublishQuestion", null, null, AddQuestionFeedActivity::startActivity),
            row("QuestionsWrapper", null, null, ListQuestionActivity::startActivity),
            row("SameCityQuestions", null, null, ListQuestionCityActivity::startActivity),
            row("QuestionAndAnswer", "_id", "q1", c -> QuestionAndAnswerActivity.startActivity(c, "q1")),
            row("InterLocutionList", null, null, InterLocutionListActivity::startActivity),
            row("IssueAnswer", "questionId", "q2", c -> IssueAnswerActivity.startActivity(c, JavaOnlyMap.of("questionId", "q2"))),
            row("QuestionList", null, null, QuestionListActivity::startActivity),
            row("MineQuestions", null, null, MineQuestionsActivity::startActivity),
            row("CommonQuestion", "type", "1", c -> CommonQuestionActivity.startActivity(c, JavaOnlyMap.of("type", "1"))),
            row("JobsWrapper", "index", 1, c -> JobTabsActivity.startActivity(c, 1)),
            row("SelectPublishJob", null, null, JobActivity::startActivity),
            row("PublishJob", null, null, AddApplyFeedActivity::startActivity),
            row("PublishRecruit", null, null, AddInviteFeedActivity::startActivity),
            row("Jobs", "city", "c1", c -> JobListActivity.startActivity(c, JavaOnlyMap.of("city", "c1"))),
            row("Recruits", "city", "c2", c -> RecruitListActivity.startActivity(c, JavaOnlyMap.of("city", "c2"))),
            row("JobDetail", "_id", "j1", c -> JobDetailActivity.startActivity(c, "j1")),
            row("OpenRecruit", "userId", "u1", c -> OpenRecruitActivity.startActivity(c, JavaOnlyMap.of("userId", "u1"))),
            row("SameCityJobs", "city", "c3", c -> SameCityJobListActivity.startActivity(c, JavaOnlyMap.of("city", "c3"))),
            row("SameCityRecruits", "city", "c4", c -> SameCityRecruitListActivity.startActivity(c, JavaOnlyMap.of("city", "c4"))),
            row("SelectCities", "max", "3", c -> SelectCitiesActivity.startActivity(c, JavaOnlyMap.of("max", "3"))),
            row("secondHand", null, null, ListSecondHandFeedActivity::startActivity),
            row("PublishSecondHand", null, null, AddSecondHandFeedActivity::startActivity),
            row("SameCitySecondHand", "city", "c5", c -> SameCitySecondHandActivity.startActivity(c, JavaOnlyMap.of("city", "c5"))),
            row("SecondHandDetails", "_id", "s2", c -> SecondHandDetailsActivity.startActivity(c, JavaOnlyMap.of("_id", "s2"))),
            row("MyFeedsWrapper", null, null, MyFeedsActivity::startActivity),
            row("Accuse", "accuseType", "41", c -> AccuseActivity.startActivity(c, feed("f11"))),
            row("CommonSenseList", "type", 2, c -> CommonSenseListActivity.startActivity(c, 2)),
    };

    @Test
    public void eachScreenHandsItsComponentAndExtrasToReact() throws Exception {
        // The check is given one bare Activity to start every screen in the table from.
        assertScreensHandTheirComponentAndExtrasToReact(open(Activity.class), SCREENS);
    }

    @Test
    public void theHomeAndCircleTabsHostTheirComponents() throws Exception {
        // The tab fragments are hosted with a signed-in user.
        signIn();
        // One AppCompatActivity hosts both fragments in its content view; commitNow adds them at
        // once, so their views can be read right away.
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RNHomeFragment home = new RNHomeFragment();
        RNCircleFragment circle = new RNCircleFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).add(android.R.id.content, circle).commitNow();
        // Each fragment's view is a ReactRootView, and the module name it runs is read from it.
        assertEquals("RNHome", ((ReactRootView) home.getView()).getJSModuleName());
        assertEquals("RNCircle", ((ReactRootView) circle.getView()).getJSModuleName());
        List<String> events = new ArrayList<>();
        // Collects the names of the events the current React context emitted while the tabs were
        // added.
        for (Map.Entry<String, Object> event : ((ReactApplication) main.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getEmittedEvents()) {
            events.add(event.getKey());
        }
        // Adding the home tab emits its will-appear event.
        assertTrue(events.contains("RNHomeViewWillAppear"));
        // With a user signed in, no login banner event is emitted.
        assertFalse(events.contains("loginBannerShow"));
    }
}
