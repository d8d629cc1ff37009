/*
 * Walks the account screens the way a user does, against the fake server and the local LitePal
 * tables. The tests cover the splash screen's stored login, logging in, registering, the profile
 * and identity forms, and a forgotten password. Each test builds the first screen with Robolectric
 * and moves to the next one through the inherited next helper. The inherited helpers type, click
 * and shoot stand in for the user. Assertions then compare the server's user record, Utils' stored
 * user id and the LoginInfo and PersonalInfo rows.
 */
package acac.coollang.com.acac.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.index.MainActivity;
import acac.coollang.com.acac.login.dbtable.LoginInfo;
import acac.coollang.com.acac.login.dbtable.PersonalInfo;
import acac.coollang.com.acac.login.view.EditPersonalFileActivity;
import acac.coollang.com.acac.login.view.ForgetPasswordActivity;
import acac.coollang.com.acac.login.view.IdentityActivity;
import acac.coollang.com.acac.login.view.LoginActivity;
import acac.coollang.com.acac.login.view.RegisterActivity;
import acac.coollang.com.acac.login.view.ResetPasswordActivity;
import acac.coollang.com.acac.login.view.SplashActivity;
import acac.coollang.com.acac.utils.Utils;
import acac.server.ApiServer;
import acac.testsupport.AppTestRunner;
import acac.testsupport.ScreenTestCase;

@RunWith(AppTestRunner.class)
public class AccountScreensTest extends ScreenTestCase {

    private static String dialogText(int id) {
        // Returns the named view's text in the most recent dialog, and first asserts that the
        // dialog is still showing, so a dialog that was already dismissed fails here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return String.valueOf(((TextView) dialog.findViewById(id)).getText());
    }

    @Test
    public void storedLoginIsRefreshedAndOpensMain() {
        ApiServer.User user = storedLogin("13900000001");
        String oldToken = user.token;
        // Clearing the stored id makes the splash restore it from the stored login, and the first
        // assertion checks that restore.
        Utils.setUser_id("");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next(splash, MainActivity.class);
        assertEquals(String.valueOf(user.id), Utils.getUser_id());
        // The refresh replaced the token on the server, and the LoginInfo row now holds the new
        // one.
        assertFalse(oldToken.equals(user.token));
        assertEquals(user.token, DataSupport.findFirst(LoginInfo.class).getToken());
        assertEquals("1", user.device);
        // The refresh request also reports the device type and the app version, which the server
        // records on the user.
        assertEquals(Utils.getVersion(splash), user.version);
    }

    @Test
    public void noStoredLoginOrARefusedRefreshOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no stored login, the login screen is started directly from the splash.
        assertEquals(LoginActivity.class.getName(), started(splash).getComponent().getClassName());

        // A token the server no longer knows makes the refresh fail, and that failure must also
        // lead to the login screen.
        storedLogin("13900000002").token = "revoked";
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next(splash, LoginActivity.class);
    }

    @Test
    public void loginRefusesABadPhoneAndShowsTheServersRefusal() {
        server.newUser("13900000003", "secret3");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A seven-digit phone is refused on the screen with a toast, before any request is sent.
        type(login, R.id.edt_phone, "1390000");
        type(login, R.id.edt_password, "secret3");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.check_text1), ShadowToast.getTextOfLatestToast());

        type(login, R.id.edt_phone, "13900000003");
        type(login, R.id.edt_password, "wrong33");
        click(login, R.id.btn_login);
        // A refusal from the server arrives asynchronously as a dialog, so the test waits for that
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(login.getString(R.string.dialog_login_title_zh), dialogText(R.id.title_zh));
        assertTrue(dialogText(R.id.content_zh).contains("Wrong phone or password"));
        // After the refusal the button is enabled again and no screen is started, so the user can
        // retry.
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registeringGoesThroughProfileAndSkippedIdentityToMain() throws Exception {
        // A previous user logged out on this phone: the login row is gone, the profile row stays.
        ApiServer.User previous = storedLogin("13900000004");
        // Only the login row is deleted. The previous user's PersonalInfo row must survive the new
        // registration, as the last assertion checks.
        DataSupport.deleteAll(LoginInfo.class);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_regist);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.edt_phone, "13900000005");
        type(register, R.id.edt_code, ApiServer.SMS_CODE);
        type(register, R.id.edt_password, "secret5");
        click(register, R.id.btn_regist);

        EditPersonalFileActivity profile = next(register, EditPersonalFileActivity.class);
        ApiServer.User user = server.userByPhone("13900000005");
        // Registering logs the new user in at once: their id is stored before the profile form is
        // submitted.
        assertEquals(String.valueOf(user.id), Utils.getUser_id());
        click(profile, R.id.ll_name);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edt_name)).setText("Robin");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        click(profile, R.id.ll_gender);
        ShadowDialog.getLatestDialog().findViewById(R.id.famale).performClick();
        click(profile, R.id.ll_weight);
        // The weight dialog is confirmed unchanged, so the user's weight is its default, which the
        // form then submits as "60".
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // An avatar taken with the camera goes to the server with the form.
        click(profile, R.id.ll_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.camara).performClick();
        shoot(profile, "avatar".getBytes("UTF-8"));
        click(profile, R.id.btn_next);

        IdentityActivity identity = next(profile, IdentityActivity.class);
        assertEquals("Robin", user.nickname);
        // Choosing the female option sends gender "0".
        assertEquals("0", user.gender);
        assertEquals("60", user.weight);
        // The avatar's bytes reach the server unchanged, as the file the user record points to.
        assertArrayEquals("avatar".getBytes("UTF-8"), server.file(user.avatar));
        click(identity, R.id.skip);
        Intent main = started(identity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Main is started with the clear-task flag, so back from Main cannot return to the
        // registration screens.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        PersonalInfo stored = DataSupport.where("user_id = ?", String.valueOf(user.id)).findFirst(PersonalInfo.class);
        assertEquals("Robin", stored.getNickname());
        // The local row stores the weight as a number, while the server record holds the string
        // "60".
        assertEquals(60, stored.getWeight());
        PersonalInfo kept = DataSupport.where("user_id = ?", String.valueOf(previous.id)).findFirst(PersonalInfo.class);
        assertEquals(previous.nickname, kept.getNickname());
    }

    @Test
    public void aProfileWithoutBirthdayGetsTheBirthdayDialogsOpeningDate() {
        server.newUser("13900000010", "secret1").birth = "";
        storedLogin("13900000010");
        EditPersonalFileActivity profile = Robolectric.buildActivity(EditPersonalFileActivity.class).setup().get();
        click(profile, R.id.ll_birthday);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // A user without a birthday gets a dialog that opens on 1 January of the current year.
        // Confirming it unchanged fills the field with that date.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "-01-01",
                ((TextView) profile.findViewById(R.id.tv_birthday)).getText().toString());
    }

    @Test
    public void identityIsSentForTheUserLoggedInAfterAnother() {
        storedLogin("13900000006");
        // Deleting the first user's login row makes the second user the only stored login. The
        // identity must then be sent for the second user, not the first.
        DataSupport.deleteAll(LoginInfo.class);
        ApiServer.User user = storedLogin("13900000007");

        IdentityActivity identity = Robolectric.buildActivity(IdentityActivity.class).setup().get();
        click(identity, R.id.btn_submit);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // An empty form is refused by the server, and its message is shown in the dialog.
        assertTrue(dialogText(R.id.content_zh).contains("Fill in every field"));

        type(identity, R.id.edt_name, "Li Lei");
        type(identity, R.id.edt_number, "110101199001011234");
        click(identity, R.id.btn_submit);
        next(identity, MainActivity.class);
        assertEquals("Li Lei", user.identityName);
        // The form's default identity type is sent as "1".
        assertEquals("1", user.identityType);

        identity = Robolectric.buildActivity(IdentityActivity.class).setup().get();
        click(identity, R.id.return_back);
        assertTrue(identity.isFinishing());
    }

    @Test
    public void forgottenPasswordSetsANewOneThatLogsIn() {
        server.newUser("13900000008", "oldpass8");
        ApiServer.User previous = storedLogin("13900000009");
        DataSupport.deleteAll(LoginInfo.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_forget_password);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        type(forget, R.id.edt_phone, "13900000008");
        // A wrong SMS code is refused by the server, and the screen stays on the form.
        type(forget, R.id.edt_code, "0000");
        click(forget, R.id.btn_next);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(dialogText(R.id.content_zh).contains("Wrong code"));

        type(forget, R.id.edt_code, ApiServer.SMS_CODE);
        click(forget, R.id.btn_next);
        // With the right code the flow moves on to the reset screen, where both password fields
        // must match.
        ResetPasswordActivity reset = next(forget, ResetPasswordActivity.class);
        type(reset, R.id.edt_password, "newpass8");
        type(reset, R.id.edt_password_again, "newpass8");
        click(reset, R.id.btn_sure);
        next(reset, MainActivity.class);
        assertEquals(String.valueOf(server.userByPhone("13900000008").id), Utils.getUser_id());
        // Resetting logs the user in, and the other user's profile row still stays.
        assertNotNull(DataSupport.where("user_id = ?", String.valueOf(previous.id)).findFirst(PersonalInfo.class));

        // Deleting the login row logs out, so this login must succeed with the new password alone.
        DataSupport.deleteAll(LoginInfo.class);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phone, "13900000008");
        type(login, R.id.edt_password, "newpass8");
        click(login, R.id.btn_login);
        next(login, MainActivity.class);
        // The token arrives encrypted and is stored decrypted: the one the server holds.
        assertEquals(server.userByPhone("13900000008").token, DataSupport.findFirst(LoginInfo.class).getToken());
    }
}
