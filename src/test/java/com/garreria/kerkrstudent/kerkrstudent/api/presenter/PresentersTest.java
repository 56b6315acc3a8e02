/*
 * One View class implements every contract's view, so each presenter is driven the same way. run()
 * builds a fresh View, lets the lambda build a presenter on it and send one request, then waits on
 * the main looper until hideLoading has been recorded. delivered() then demands the exact sequence
 * loading, the expected view method, hide, and returns the bean that method received, cast to the
 * type the caller assigns it to. The backend is reset before each test, so a change made by one
 * test, such as ending a call, does not carry over.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.TestBackend;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.CallContract;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.GoodsContract;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.QqGroupContract;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.SignApi;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.SystemContract;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.UserInfoApi;
import com.garreria.kerkrstudent.kerkrstudent.bean.AdvertiseBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.CallStatusBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.GoodsBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.GoodsRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.OnceMessageBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.QQGroupBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SignInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SignToTaskBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.TopSignBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserTaskBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VersionBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WXUserInfoBean;
import com.solvimex.kerkrstudent2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The presenters of the call, goods, QQ group, sign, system and user info contracts against
 * the backend stand-in, and the rules the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PresentersTest {

    /** One view for every contract here; records each call and the last bean. */
    static class View extends QqGroupContract.QqGroupViewAdapter implements CallContract.CallView, GoodsContract.GoodsView,
            SignApi.SignCallback, SystemContract.SystemView, UserInfoApi.UserInfoCallback {
        final List<String> calls = new ArrayList<>();
        /**
         * Only the last bean is kept; each View serves a single request.
         */
        BaseResp bean;
        int code;
        String message;

        /**
         * Every result method goes through got() with its own method name, which delivered()
         * compares against.
         */
        void got(String name, BaseResp b) { calls.add(name); bean = b; }
        @Override public void showLoading() { calls.add("loading"); }
        @Override public void hideLoading() { calls.add("hide"); }
        /**
         * Stores the code and message next to the call name, for the error tests to compare.
         */
        @Override public void showError(int c, String m) { code = c; message = m; calls.add("error"); }
        @Override public void showQqGroups(QQGroupBean r) { got("showQqGroups", r); }
        @Override public void showCallStatus(CallStatusBean r) { got("showCallStatus", r); }
        @Override public void showResult(BaseResp r) { got("showResult", r); }
        @Override public void onTopSign(TopSignBean r) { got("onTopSign", r); }
        @Override public void onUserTasks(UserTaskBean r) { got("onUserTasks", r); }
        @Override public void onSignInfo(SignInfoBean r) { got("onSignInfo", r); }
        @Override public void onSignResult(BaseResp r) { got("onSignResult", r); }
        @Override public void onSignToTask(SignToTaskBean r) { got("onSignToTask", r); }
        @Override public void showVersion(VersionBean r) { got("showVersion", r); }
        @Override public void showOnceMessage(OnceMessageBean r) { got("showOnceMessage", r); }
        @Override public void showAdvertise(AdvertiseBean r) { got("showAdvertise", r); }
        @Override public void onUserInfo(UserInfoBean r) { got("onUserInfo", r); }
        @Override public void onWxUserInfo(WXUserInfoBean r) { got("onWxUserInfo", r); }
        @Override public void showGoods(GoodsBean r) { got("showGoods", r); }
        @Override public void showGoodsRecords(GoodsRecordBean r) { got("showGoodsRecords", r); }
    }

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /**
     * Waiting on hide rather than on a result method also ends the wait after an error answer,
     * since hide follows the error too, as the end-call test shows.
     */
    private static View run(Consumer<View> request) {
        View view = new View();
        request.accept(view);
        TestBackend.await(() -> view.calls.contains("hide"));
        return view;
    }

    /** The answer went loading → the view's method → hide, and returns its bean. */
    @SuppressWarnings("unchecked")
    private static <T extends BaseResp> T delivered(View view, String method) {
        // The whole list is compared, so an extra showError or a second delivery also fails the
        // test.
        assertEquals("[loading, " + method + ", hide]", view.calls.toString());
        // Unchecked cast: a wrong target type only shows up as a ClassCastException where the
        // caller assigns the result.
        return (T) view.bean;
    }

    @Test
    public void eachPresenterDeliversTheAnswersBeanToItsView() {
        delivered(run(v -> new SignPresenterImpl(v).getSignInfo("13800000001")), "onSignInfo");
        delivered(run(v -> new SystemPresenter(v).checkVersion(1, 35)), "showVersion");
        delivered(run(v -> new QQGroupPresenter(v).requestQqGroups("13800000001", 1, 2)), "showQqGroups");

        // The seed holds three gifts.
        GoodsBean goods = delivered(run(v -> new GoodsPresenter(v).requestGoods(0, 10)), "showGoods");
        assertEquals(3, goods.getGifts().size());

        // The seed's WeChat openid resolves to the seed's first user.
        UserInfoBean user = delivered(run(v -> new UserInfoPresenterImpl(v).getUserInfo("wx_openid_u1", "token", 1)), "onUserInfo");
        assertEquals("13800000001", user.getUserId());
    }

    @Test
    public void callStatusAndEndCallSendTheSameIdsAndAServerErrorReachesTheView() {
        String recordId = "r2"; // the seed's open call
        // Both requests carry the same user, t1 and record id, so the end refers to the call just
        // updated.
        delivered(run(v -> new CallStatusPresenter(v).updateCallStatus("13800000001", "t1", 2, recordId)), "showCallStatus");
        delivered(run(v -> new CallStatusPresenter(v).endCall("13800000001", "t1", recordId)), "showResult");

        // Ending the same record a second time makes the server answer 1003. The presenter turns
        // that into showError between loading and hide and passes the server's message on
        // unchanged.
        View again = run(v -> new CallStatusPresenter(v).endCall("13800000001", "t1", recordId));
        assertEquals("[loading, error, hide]", again.calls.toString());
        assertEquals(1003, again.code);
        assertEquals("通话已结束", again.message);
    }

    @Test
    public void offlineShowsPoorNetworkWithoutSending() {
        ConnectivityManager manager = (ConnectivityManager) BaseAppLike.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network, the presenter stops before sending: showError gets 400 and the
        // poor_network text, and neither loading nor hide is called.
        shadowOf(manager).setActiveNetworkInfo(null);
        View offline = new View();
        new SignPresenterImpl(offline).signToTask("13800000001", "小明", "sign");
        // A condition that is already true only idles the main looper once, so anything the
        // presenter posted runs before the checks.
        TestBackend.await(() -> true);
        assertEquals("[error]", offline.calls.toString());
        assertEquals(400, offline.code);
        assertEquals(BaseAppLike.getAppContext().getString(R.string.poor_network), offline.message);

        // not sent: today's sign-in is still open
        shadowOf(manager).setActiveNetworkInfo(network);
        // The saved NetworkInfo is put back first, so the same sign-in is then sent and accepted.
        delivered(run(v -> new SignPresenterImpl(v).signToTask("13800000001", "小明", "sign")), "onSignToTask");
    }

    @Test
    public void strictMapperPasses1001ToTheView() {
        // requestOnceMessage uses the mapper that lets 1001 through as a normal answer: for the
        // second seed user the server answers 1001, and the bean carrying that code reaches
        // showOnceMessage instead of showError.
        OnceMessageBean none = delivered(run(v -> new SystemPresenter(v).requestOnceMessage("13800000002", 1)), "showOnceMessage");
        assertEquals(1001, none.getCode());
    }
}
