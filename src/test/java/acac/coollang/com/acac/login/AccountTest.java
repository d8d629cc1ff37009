package acac.coollang.com.acac.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import acac.coollang.com.acac.login.bean.LoginFromServiceBean;
import acac.coollang.com.acac.login.biz.IUesrLoginView;
import acac.coollang.com.acac.login.biz.OnRefreshLoginListener;
import acac.coollang.com.acac.login.biz.OnRegistListener;
import acac.coollang.com.acac.login.biz.RefreshLoginDataBiz;
import acac.coollang.com.acac.login.biz.RegisterBiz;
import acac.coollang.com.acac.login.dbtable.LoginInfo;
import acac.coollang.com.acac.login.dbtable.PersonalInfo;
import acac.coollang.com.acac.login.presenter.UserLoginPresenter;
import acac.coollang.com.acac.utils.Utils;
import acac.server.ApiServer;
import acac.testsupport.AppTestCase;
import acac.testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class AccountTest extends AppTestCase {

    private final AtomicReference<String> outcome = new AtomicReference<>();

    private void register(String phone, String password) {
        new RegisterBiz().regist(phone, password, ApiServer.SMS_CODE, "86", "1", "1.0",
                String.valueOf(Utils.getCurrenttime()), new OnRegistListener() {
                    @Override
                    public void registFailed() {
                        outcome.set("failed");
                    }

                    @Override
                    public void registSuccess(String json) {
                        outcome.set(json);
                    }
                });
        waitFor(() -> outcome.get() != null);
        assertTrue(outcome.get(), outcome.get().contains("\"code\":\"0\""));
        outcome.set(null);
    }

    /** Logs in through the login presenter, as the login screen does. */
    private LoginFromServiceBean login(final String phone, final String password) {
        final AtomicReference<LoginFromServiceBean> refused = new AtomicReference<>();
        new UserLoginPresenter(new IUesrLoginView() {
            public String getPhoneNum() {
                return phone;
            }

            public String getPassword() {
                return password;
            }

            public boolean isPhone() {
                return Utils.isPhone(phone);
            }

            public void loginMainActivity() {
                outcome.set("main");
            }

            public void showDialog(LoginFromServiceBean bean) {
                refused.set(bean);
                outcome.set("dialog");
            }

            public void loginBtnCanntClick() {
            }

            public void loginBtnCanClick() {
            }

            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }
        }).login();
        waitFor(() -> outcome.get() != null);
        return refused.get();
    }

    private String refresh(String userId) {
        outcome.set(null);
        new RefreshLoginDataBiz().refreshLoginData(userId, "1", new OnRefreshLoginListener() {
            @Override
            public void refreshFailed() {
                outcome.set("failed");
            }

            @Override
            public void refreshSucecess(String json) {
                outcome.set("ok");
            }
        });
        waitFor(() -> outcome.get() != null);
        return outcome.get();
    }

    @Test
    public void registeredPhoneLogsInAndStoresTheDecryptedToken() {
        register("13800000001", "secret1");
        assertNull(login("13800000001", "secret1"));
        assertEquals("main", outcome.get());

        LoginInfo info = DataSupport.where("user_id = ?", Utils.getUser_id()).findFirst(LoginInfo.class);
        ApiServer.User user = server.userByPhone("13800000001");
        assertEquals(user.id, info.getUser_id());
        assertEquals(user.token, info.getToken());
        PersonalInfo personal = DataSupport.where("user_id = ?", Utils.getUser_id()).findFirst(PersonalInfo.class);
        assertEquals("13800000001", personal.getNickname());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        register("13800000002", "secret2");
        LoginFromServiceBean refused = login("13800000002", "wrong22");
        assertNotNull(refused);
        assertFalse("0".equals(refused.getCode()));
        assertTrue(refused.getMsg().contains("Wrong phone or password"));
        assertNull(DataSupport.findFirst(LoginInfo.class));
    }

    @Test
    public void storedLoginRefreshesAndATamperedSignIsRefused() {
        register("13800000003", "secret3");
        login("13800000003", "secret3");
        String userId = Utils.getUser_id();
        String oldToken = server.userByPhone("13800000003").token;

        assertEquals("ok", refresh(userId));
        String newToken = server.userByPhone("13800000003").token;
        assertFalse(oldToken.equals(newToken));
        assertEquals(newToken, DataSupport.where("user_id = ?", userId).findFirst(LoginInfo.class).getToken());

        LoginInfo tampered = new LoginInfo();
        tampered.setToken("not-the-token");
        tampered.updateAll("user_id = ?", userId);
        assertEquals("failed", refresh(userId));
        assertEquals(newToken, server.userByPhone("13800000003").token);
    }
}
