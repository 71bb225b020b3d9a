package com.garvinex.zuilive.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.module.community.model.Group;
import com.garvinex.zuilive.module.community.model.WeChatPayInfo;
import com.garvinex.zuilive.module.community.presenter.GroupListPresenter;
import com.garvinex.zuilive.module.community.presenter.GroupListView;
import com.garvinex.zuilive.module.community.presenter.GroupPresenter;
import com.garvinex.zuilive.module.community.presenter.GroupView;
import com.garvinex.zuilive.module.exchange.presenter.ExchangePresenter;
import com.garvinex.zuilive.module.exchange.presenter.ExchangeView;
import com.garvinex.zuilive.stubserver.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The community presenters against the stand-in server, logged in as the seed's user "wang" (in no group). */
@RunWith(RobolectricTestRunner.class)
public class GroupJoinTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> shown = new ArrayList<>();

    @Before
    public void startServerAndLogIn() throws Exception {
        StubServer.start(0);
        SettingsStore.init(context);
        SettingsStore.setLoginUserInfo(ApiClient.getInstance().login("wang").toBlocking().single().toString());
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 500 && shown.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, shown.size());
    }

    /** Loads the group lists through GroupListPresenter: [all groups, the caller's groups]. */
    private List<List<Group>> loadGroupLists() throws InterruptedException {
        GroupListPresenter presenter = new GroupListPresenter(context);
        presenter.onCreate(new Bundle(), null);
        presenter.attachView(new GroupListView() {
            public void showGroupLists(List<Group> groups, List<Group> userGroups) { shown.add(groups); shown.add(userGroups); }
            public void showListLoadError() { }
            public void notifyDataChanged(AdapterDataView.DataChangeType type, int positionStart, int itemCount) { }
            public void setRefreshing(boolean refreshing) { }
            public void setLoadMoreEnabled(boolean enable) { }
        });
        shown.clear();
        presenter.loadGroups();
        await(2);
        presenter.onDestroy();
        return (List) new ArrayList<>(shown);
    }

    @Test
    public void groupListShowsTheSeedGroups() throws Exception {
        List<List<Group>> lists = loadGroupLists();
        List<String> titles = new ArrayList<>();
        for (Group group : lists.get(0)) titles.add(group.getTitle());
        assertEquals(Arrays.asList("晨读打卡", "摄影进阶课", "写作训练营", "夜跑小组", "手机摄影小课"), titles);
        assertTrue(lists.get(1).isEmpty());
    }

    @Test
    public void paidGroupAsksForPaymentAndStaysUnjoinedWhileFreeGroupJoins() throws Exception {
        GroupPresenter presenter = new GroupPresenter(context);
        presenter.onCreate(new Bundle(), null);
        presenter.attachView(new GroupView() {
            public void showGroups() { }
            public void showLoadError() { }
            public void showJoinFail() { }
            public void showPayInfo(WeChatPayInfo payInfo) { shown.add(payInfo); }
            public void showNoPayRequired() { shown.add("joined"); }
        });

        presenter.joinGroup(3); // paid
        await(1);
        assertFalse(((WeChatPayInfo) shown.get(0)).getPrepayId().isEmpty());
        presenter.joinGroup(4); // free
        await(2);
        assertEquals("joined", shown.get(1));

        List<Group> groups = loadGroupLists().get(0);
        assertFalse(groups.get(2).isHasJoined());
        assertTrue(groups.get(3).isHasJoined());
    }

    @Test
    public void badExchangeCodeShowsServerMessageAndGoodOneSucceeds() throws Exception {
        ExchangePresenter presenter = new ExchangePresenter(context);
        Bundle extras = new Bundle();
        extras.putInt("extra_id", 2);
        presenter.onCreate(extras, null);
        presenter.attachView(new ExchangeView() {
            public void onExchangeSuccess() { shown.add("exchanged"); }
            public void onExchangeFailed(String reason) { shown.add(reason); }
        });

        presenter.submitCode("PH2023"); // already used
        await(1);
        assertEquals("兑换码已被使用", shown.get(0));
        presenter.submitCode("PH2024");
        await(2);
        assertEquals("exchanged", shown.get(1));
    }
}
