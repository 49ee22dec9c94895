/*
 * Submits text from FeedBackActivity to the test backend and checks the outcome in the latest
 * toast and in the feedback the server recorded.
 */
package com.brinovex.cns.app.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.brinovex.cns.R;
import com.brinovex.cns.app.info.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Feedback is refused when empty, sent otherwise, and the server's answer is shown. */
public class FeedbackTest extends AppTestBase {

    private static FeedBackActivity open() {
        return Robolectric.buildActivity(FeedBackActivity.class).setup().get();
    }

    @Test
    public void emptyRefusedThenSent() {
        seedUser();
        FeedBackActivity activity = open();
        click(activity.findViewById(R.id.feed_submit));
        // No waitFor is needed: the empty check runs synchronously on click, before any request.
        assertEquals("意见内容不能为空！", toast());

        ((TextView) activity.findViewById(R.id.feed_back_txt)).setText("地图加载慢");
        click(activity.findViewById(R.id.feed_submit));
        waitFor(() -> "提交成功，感谢您对我们的支持！".equals(toast()));
        assertTrue(server.feedback().stream().anyMatch(f -> "地图加载慢".equals(f.getString("content"))));
    }

    @Test
    public void serverRefusalIsShown() {
        // seedUser is skipped, so this user, unknown to the server, is the only one stored.
        UserInfo stranger = new UserInfo();
        stranger.setUserId("U9999");
        db().save(stranger);
        FeedBackActivity activity = open();
        ((TextView) activity.findViewById(R.id.feed_back_txt)).setText("你好");
        click(activity.findViewById(R.id.feed_submit));
        waitFor(() -> toast() != null);
        assertEquals("用户不存在，请重新登录", toast());
        assertTrue(server.feedback().stream().noneMatch(f -> "U9999".equals(f.getString("user_id"))));
    }

    @Test
    public void answerAfterLeavingAndUnreachableServer() {
        seedUser();
        ActivityController<FeedBackActivity> screen = Robolectric.buildActivity(FeedBackActivity.class).setup();
        ((TextView) screen.get().findViewById(R.id.feed_back_txt)).setText("已离开");
        click(screen.get().findViewById(R.id.feed_submit));
        // The screen is destroyed before the answer is handled, and the success toast is still
        // expected.
        screen.destroy();
        waitFor(() -> "提交成功，感谢您对我们的支持！".equals(toast()));

        FeedBackActivity activity = open();
        // Port 1 on loopback is expected to refuse. The wait matches the failure text, so the
        // earlier success toast cannot end it.
        System.setProperty("cns.server.url", "http://127.0.0.1:1/");
        ((TextView) activity.findViewById(R.id.feed_back_txt)).setText("你好");
        click(activity.findViewById(R.id.feed_submit));
        waitFor(() -> "服务器请求失败了".equals(toast()));
    }
}
