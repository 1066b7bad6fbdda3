/*
 * Drives each account screen the way a user would, by typing into fields and tapping buttons,
 * against a test server, and then checks three places: the toast shown, the server's store and
 * log, and the Session row kept on the device. Requests run off the main thread, so each step that
 * reaches the server is followed by waitFor or waitForToast before anything is asserted. Form
 * checks that end without a request are asserted straight after the tap. SMS codes either are read
 * from the server's gateway log or are sent to the device as real SMS-DELIVER broadcasts, so the
 * screens' own SMS readers fill in the code fields.
 */
package com.fentadex.mg.mogu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.AlterPwdActivity;
import com.fentadex.mg.mogu.activity.BindPhoneActivity;
import com.fentadex.mg.mogu.activity.CardIDActivity;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.PersonalActivity;
import com.fentadex.mg.mogu.activity.RegisterAccountActivity;
import com.fentadex.mg.mogu.activity.RegisterPhoneActivity;
import com.fentadex.mg.mogu.activity.RetrievePwdActivity;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.bean.sdk.TSession;
import com.fentadex.mg.mogu.service.LeygameAppService;
import com.fentadex.mg.mogu.testing.BackendTestCase;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.tencent.android.tpush.XGPushConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.function.LongSupplier;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/**
 * The account jobs: log in, register, passwords, phone, real name, personal info and
 * log out, driven on their screens against the backend stand-in.
 */
public class AccountJobsTest extends BackendTestCase {

	/**
	 * Builds an explicit intent for the screen from the application context and hands it to the
	 * three-argument open, for screens that need no extras.
	 */
	private static <T extends Activity> T open(Class<T> screen, int contentId) {
		return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen), contentId);
	}

	/**
	 * LitePal's findFirst returns null when no Session row exists, and the logged-out assertions
	 * rely on that null.
	 */
	private static Session stored() {
		return DataSupport.findFirst(Session.class);
	}

	/** An SMS as the phone's radio hands it over: a GSM SMS-DELIVER PDU with UCS-2 text. */
	private static void receiveSms(String from, String body) {
		// Octets are written in SMS-DELIVER field order. ByteArrayOutputStream.write(int) keeps
		// only the low eight bits of each value.
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0x00); // no service centre
		pdu.write(0x04); // SMS-DELIVER
		// The address length counts digits, not octets. The ten-digit sender used here gives 10.
		pdu.write(from.length());
		// This is the type-of-address octet for the sender number that follows.
		pdu.write(0x81);
		// The digits are packed two per octet, so an odd-length number gets an F filler. For
		// example, "13800000001" has 11 digits and becomes 12.
		String digits = from.length() % 2 == 1 ? from + "F" : from;
		for (int i = 0; i < digits.length(); i += 2) {
			// Each pair is stored with its second digit in the high nibble. For example, "10" is
			// written as 0x01.
			pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
		}
		pdu.write(0x00); // protocol
		pdu.write(0x08); // UCS-2
		// A fixed seven-octet time stamp fills the field that the format requires at this
		// position.
		byte[] stamp = {0x62, 0x21, 0x51, (byte) 0x80, 0x00, 0x00, 0x00};
		pdu.write(stamp, 0, stamp.length);
		// UCS-2 text is written as big-endian UTF-16, which takes two octets for each character
		// used in these messages.
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		// With UCS-2 the length counts octets and has to fit in one byte, so a body must stay
		// within 127 characters.
		pdu.write(text.length);
		pdu.write(text, 0, text.length);
		// This carries the PDU and its 3gpp format in the same extras the platform's SMS_RECEIVED
		// broadcast uses, so the app's receivers parse it as a real message.
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[]{pdu.toByteArray()});
		sms.putExtra("format", "3gpp");
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		// Running the main looper delivers the broadcast to the receivers before the caller checks
		// the filled-in fields.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The SMS the stand-in's gateway wrote to its log for this phone, delivered to the device. */
	private void deliverCode(String phone) {
		// The code is sent asynchronously after the send tap, so this waits until the server has
		// logged one for the phone.
		waitFor(() -> server.lastSmsCode(phone) != null);
		// The code is embedded inside a full message text, so the screen has to pick it out of the
		// body itself.
		receiveSms("1069000000", "【蘑菇】您的验证码是" + server.lastSmsCode(phone) + "，10分钟内有效。");
	}

	// ---------------------------------------------------------------- log in

	@Test
	public void logInStoresTheSessionAndBindsPush() {
		// Turning on the push library's debug mode makes its registerPush calls show up in
		// ShadowLog, which is checked at the end of the test.
		XGPushConfig.enableDebug(RuntimeEnvironment.getApplication(), true);
		LoginActivity login = open(LoginActivity.class, R.id.act_login_btn);
		type(login, R.id.act_login_user, "player01");
		type(login, R.id.act_login_pwd, "123456");
		tap(login.findViewById(R.id.act_login_btn));
		waitFor(login::isFinishing);

		assertEquals("player01", stored().userName);
		assertEquals(server.store().user("player01").sessionId, stored().sessionId);
		// A successful login leaves exactly one entry in TSession's session list.
		assertEquals(1, TSession.getInstance(login).getAllSessions().length);
		assertEquals("player01", AppHelper.readAccountFromSdcard().first);
		// the account file stays in the app's own folder, out of other apps' reach
		assertFalse(new File(Environment.getExternalStorageDirectory(), "Android/data/code/leygame/GAME.DAT").exists());
		assertTrue(LeygameAppService.loggedIn);
		assertTrue(ShadowLog.getLogsForTag("XGPush").stream().anyMatch(l -> l.msg.contains("registerPush(player01)")));
		// the next login screen offers the account again
		LoginActivity again = open(LoginActivity.class, R.id.act_login_btn);
		// The next login screen is opened fresh and takes its user name from the saved account.
		assertEquals("player01", text(again, R.id.act_login_user));
	}

	@Test
	public void logInChecksTheFormBeforeAsking() {
		LoginActivity login = open(LoginActivity.class, R.id.act_login_btn);
		View button = login.findViewById(R.id.act_login_btn);
		tap(button);
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.act_login_user, "player01");
		tap(button);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// The password is filled in this time, so the only remaining complaint is the too-short
		// name.
		type(login, R.id.act_login_user, "p1");
		type(login, R.id.act_login_pwd, "123456");
		tap(button);
		assertEquals("用户名不合法", ShadowToast.getTextOfLatestToast());
		// The server log holds no line with requestId=1, so none of the three taps reached the
		// server with that request.
		assertFalse(server.log().stream().anyMatch(l -> l.contains("requestId=1 ")));
	}

	@Test
	public void logInWithAWrongPasswordIsRefused() {
		LoginActivity login = open(LoginActivity.class, R.id.act_login_btn);
		type(login, R.id.act_login_user, "player01");
		type(login, R.id.act_login_pwd, "654321");
		tap(login.findViewById(R.id.act_login_btn));
		waitForToast("账号或密码错误,请重新登录");
		// After a refused login the screen stays open and no Session row is written.
		assertFalse(login.isFinishing());
		assertNull(stored());
	}

	// ---------------------------------------------------------------- register button

	@Test
	public void registerButtonShowsTheCustomerServiceDialog() {
		LoginActivity login = open(LoginActivity.class, R.id.act_login_btn);
		tap(login.findViewById(R.id.act_login_zhu_ce));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog's text comes from a banner that the login screen fetches. The next test shows
		// what happens when that fetch fails.
		assertEquals("系统升级维护中，暂时无法注册，详情请联系客服QQ:12345678",
				((TextView) dialog.findViewById(R.id.item_register_dialog_tv_content)).getText().toString());
		dialog.findViewById(R.id.item_register_dialog_tv_confirm).performClick();
		// The test device has no app that can handle the customer-service contact, so confirming
		// shows the install hint and closes the dialog.
		assertEquals("请先安装QQ，再联系客服", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void registerButtonWithoutTheBannerShowsTheMaintenanceNotice() {
		// With the server stopped the banner cannot load, and the button falls back to a toast
		// with only the maintenance sentence.
		server.stop(); // the banner cannot be fetched
		LoginActivity login = open(LoginActivity.class, R.id.act_login_btn);
		tap(login.findViewById(R.id.act_login_zhu_ce));
		assertEquals("系统升级维护中，暂时无法注册", ShadowToast.getTextOfLatestToast());
	}

	// ---------------------------------------------------------------- register (started by intent)

	@Test
	public void registerWithUserNameAndPassword() {
		RegisterAccountActivity register = open(RegisterAccountActivity.class, R.id.act_register_account_btn);
		EditText user = register.findViewById(R.id.act_register_account_user);
		// The name is appended one key at a time so the field's per-key check runs on each
		// character, starting with a letter.
		for (char c : "newuser7".toCharArray()) {
			user.append(String.valueOf(c)); // typed key by key: the first must be a letter
		}
		type(register, R.id.act_register_account_pwd, "abc123");
		type(register, R.id.act_register_account_confirm_pwd, "abc123");
		tap(register.findViewById(R.id.act_register_account_btn));
		waitFor(register::isFinishing);

		assertEquals("newuser7", stored().userName);
		// The server keeps the password in passwordForm, not as typed.
		assertEquals(Store.passwordForm("abc123"), server.store().user("newuser7").password);
		// Logging in again with the new credentials proves the account works end to end.
		logIn("newuser7", "abc123");
	}

	@Test
	public void loginOpensWithoutItsBanner() {
		// The test passes as long as the login screen opens without throwing when the banners for
		// id 54 are gone.
		server.removeBanners(54);
		open(LoginActivity.class, R.id.act_login_btn);
	}

	@Test
	public void aRefusedRegistrationKeepsTheLogin() {
		// A logged-in user tries to register a taken name. The refusal must leave the stored
		// session and the service's in-memory session both on player01.
		logIn("player01", "123456");
		RegisterAccountActivity register = open(RegisterAccountActivity.class, R.id.act_register_account_btn);
		EditText user = register.findViewById(R.id.act_register_account_user);
		for (char c : "trader02".toCharArray()) {
			user.append(String.valueOf(c));
		}
		type(register, R.id.act_register_account_pwd, "abc123");
		type(register, R.id.act_register_account_confirm_pwd, "abc123");
		tap(register.findViewById(R.id.act_register_account_btn));
		waitForToast("账号已存在或不合法,请重新注册");
		assertEquals("player01", stored().userName);
		assertEquals("player01", LeygameAppService.session.userName);
	}

	@Test
	public void registerRefusesATakenNameAndChecksTheForm() {
		RegisterAccountActivity register = open(RegisterAccountActivity.class, R.id.act_register_account_btn);
		EditText user = register.findViewById(R.id.act_register_account_user);
		// A digit typed first is refused by toast and removed from the field, leaving it empty.
		user.append("9");
		assertEquals("亲，用户名必须以字母开头哦", ShadowToast.getTextOfLatestToast());
		assertEquals("", user.getText().toString());
		for (char c : "player01".toCharArray()) {
			user.append(String.valueOf(c));
		}
		type(register, R.id.act_register_account_pwd, "abc123");
		// Mismatched passwords are caught on the device, before any request is sent.
		type(register, R.id.act_register_account_confirm_pwd, "abc124");
		tap(register.findViewById(R.id.act_register_account_btn));
		assertEquals("两次密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());
		type(register, R.id.act_register_account_confirm_pwd, "abc123");
		tap(register.findViewById(R.id.act_register_account_btn));
		// player01 already exists on the server, so the registration is refused and no session is
		// stored.
		waitForToast("账号已存在或不合法,请重新注册");
		assertNull(stored());
	}

	@Test
	public void registerWithPhoneAndSmsCode() {
		String phone = "13900000009";
		RegisterPhoneActivity register = open(RegisterPhoneActivity.class, R.id.act_register_code_btn);
		type(register, R.id.act_register_phone, phone);
		tap(register.findViewById(R.id.act_register_code_btn));
		waitForToast("发送成功,两分钟内请查收");
		deliverCode(phone);
		// The SMS reader copied the code into the field, so no typing is needed.
		assertEquals(server.lastSmsCode(phone), text(register, R.id.act_register_code));
		tap(register.findViewById(R.id.act_register_btn));
		// The second step, where the password is set, only appears after the server has accepted
		// the code.
		waitFor(() -> register.findViewById(R.id.act_register_ll_2).getVisibility() == View.VISIBLE);
		type(register, R.id.act_register2_phone_pwd, "abc123");
		type(register, R.id.act_register2_confirm_pwd, "abc123");
		tap(register.findViewById(R.id.act_register2_btn));
		waitFor(register::isFinishing);

		Store.User user = server.store().userByMobile(phone);
		assertEquals(user.userName, stored().userName);
		// The server makes up the user name as "mg", then the phone number, then two lowercase
		// letters.
		assertTrue(user.userName.matches("mg" + phone + "[a-z]{2}"));

		// the phone is taken now: registering it again is refused
		RegisterPhoneActivity again = open(RegisterPhoneActivity.class, R.id.act_register_code_btn);
		type(again, R.id.act_register_phone, phone);
		tap(again.findViewById(R.id.act_register_code_btn));
		// Once the phone is registered, asking for a code for it is refused at the send step.
		waitForToast("该账号已注册");
	}

	@Test
	public void registerWithPhoneRefusesAWrongCodeAndATakenPhone() {
		RegisterPhoneActivity register = open(RegisterPhoneActivity.class, R.id.act_register_code_btn);
		type(register, R.id.act_register_phone, "13800000001");
		tap(register.findViewById(R.id.act_register_code_btn));
		waitForToast("该账号已注册");
		type(register, R.id.act_register_phone, "13900000009");
		tap(register.findViewById(R.id.act_register_code_btn));
		waitForToast("发送成功,两分钟内请查收");
		waitFor(() -> server.lastSmsCode("13900000009") != null);
		// The wrong code is whichever of two fixed values differs from the real one, so it can
		// never match by chance.
		String wrong = server.lastSmsCode("13900000009").equals("000000") ? "111111" : "000000";
		type(register, R.id.act_register_code, wrong);
		tap(register.findViewById(R.id.act_register_btn));
		waitForToast("验证码错误,请重新发送");
		// A refused code keeps the second step hidden.
		assertEquals(View.GONE, register.findViewById(R.id.act_register_ll_2).getVisibility());
	}

	// ---------------------------------------------------------------- reset the password by SMS

	@Test
	public void resetThePasswordBySms() {
		LoginActivity login = open(LoginActivity.class, R.id.act_login_btn);
		tap(login.findViewById(R.id.act_login_wang_ji));
		// Tapping "forgot password" closes the login screen and starts the retrieve screen. That
		// started intent is then opened here.
		assertTrue(login.isFinishing());
		Intent started = shadowOf(login).getNextStartedActivity();
		RetrievePwdActivity retrieve = open(RetrievePwdActivity.class, started, R.id.act_retrieve_tv_send_code);
		type(retrieve, R.id.act_retrieve_et_phone, "13800000001");
		tap(retrieve.findViewById(R.id.act_retrieve_tv_send_code));
		// The send button turns into a countdown that starts "重新获取(" only after the send
		// succeeded.
		waitFor(() -> text(retrieve, R.id.act_retrieve_tv_send_code).startsWith("重新获取("));
		// Here the code is read straight from the server log and typed, without an SMS.
		type(retrieve, R.id.act_retrieve_et_code, server.lastSmsCode("13800000001"));
		type(retrieve, R.id.act_retrieve_et_password, "newpass9");
		tap(retrieve.findViewById(R.id.act_retrieve_tv_submit_password));
		waitFor(retrieve::isFinishing);
		assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

		logIn("player01", "newpass9");
	}

	/**
	 * Submit checks the fields in order, and each tap here fails only the next check: the phone
	 * format first, then a password of at least six characters, then a non-empty code.
	 */
	@Test
	public void resetThePasswordChecksTheFormAndRefusesAWrongCode() {
		RetrievePwdActivity retrieve = open(RetrievePwdActivity.class, R.id.act_retrieve_tv_send_code);
		View submit = retrieve.findViewById(R.id.act_retrieve_tv_submit_password);
		type(retrieve, R.id.act_retrieve_et_phone, "12345");
		tap(submit);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		type(retrieve, R.id.act_retrieve_et_phone, "13800000001");
		type(retrieve, R.id.act_retrieve_et_password, "abc");
		tap(submit);
		assertEquals("密码不能小于6位", ShadowToast.getTextOfLatestToast());
		type(retrieve, R.id.act_retrieve_et_password, "newpass9");
		tap(submit);
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		tap(retrieve.findViewById(R.id.act_retrieve_tv_send_code));
		waitFor(() -> server.lastSmsCode("13800000001") != null);
		String wrong = server.lastSmsCode("13800000001").equals("000000") ? "111111" : "000000";
		type(retrieve, R.id.act_retrieve_et_code, wrong);
		tap(submit);
		waitForToast("验证码错误");
		assertFalse(retrieve.isFinishing());
		// A refused code leaves the stored password at its old value.
		assertEquals(Store.passwordForm("123456"), server.store().user("player01").password);
	}

	// ---------------------------------------------------------------- change the password

	@Test
	public void changeTheLoginPassword() {
		logIn("player01", "123456");
		AlterPwdActivity alter = open(AlterPwdActivity.class, R.id.act_alter_tv_submit);
		type(alter, R.id.act_alter_et_old_password, "123456");
		type(alter, R.id.act_alter_et_new_password, "abc789");
		type(alter, R.id.act_alter_et_confirm_password, "abc789");
		tap(alter.findViewById(R.id.act_alter_tv_submit));
		waitFor(alter::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Store.passwordForm("abc789"), server.store().user("player01").password);
		// The device's Session row is updated with the new password as well.
		assertEquals("abc789", stored().password);

		logIn("player01", "abc789");
	}

	@Test
	public void changeThePasswordChecksTheFormAndRefusesAWrongOldPassword() {
		logIn("player01", "123456");
		AlterPwdActivity alter = open(AlterPwdActivity.class, R.id.act_alter_tv_submit);
		View submit = alter.findViewById(R.id.act_alter_tv_submit);
		type(alter, R.id.act_alter_et_old_password, "111111");
		type(alter, R.id.act_alter_et_new_password, "abc789");
		// The mismatch is caught on the device, before the wrong old password is ever sent.
		type(alter, R.id.act_alter_et_confirm_password, "abc780");
		tap(submit);
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(alter, R.id.act_alter_et_confirm_password, "abc789");
		tap(submit);
		waitForToast("原密码错误");
		assertFalse(alter.isFinishing());
		// The server refuses the wrong old password and keeps the original.
		assertEquals(Store.passwordForm("123456"), server.store().user("player01").password);
	}

	// ---------------------------------------------------------------- phone

	@Test
	public void bindAPhoneWithTheCodeFromTheSms() {
		// A user added with a null phone starts out unbound.
		server.addUser("player03", "123456", null);
		logIn("player03", "123456");
		String phone = "13900000003";
		BindPhoneActivity bind = open(BindPhoneActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("band", 0), R.id.act_bind_phone_send);
		type(bind, R.id.act_bind_phone_et, phone);
		tap(bind.findViewById(R.id.act_bind_phone_send));
		waitForToast("发送成功,两分钟内请查收");
		deliverCode(phone);
		// The SMS reader filled in the code field from the delivered message.
		assertEquals(server.lastSmsCode(phone), text(bind, R.id.act_bind_phone_code));
		tap(bind.findViewById(R.id.act_bind_phone_commint));
		waitFor(bind::isFinishing);

		assertEquals(phone, server.store().user("player03").mobile);
		assertEquals(phone, stored().bindMobile);
	}

	@Test
	public void bindRefusesATakenPhoneAndAWrongCode() {
		server.addUser("player03", "123456", null);
		logIn("player03", "123456");
		BindPhoneActivity bind = open(BindPhoneActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("band", 0), R.id.act_bind_phone_send);
		type(bind, R.id.act_bind_phone_et, "13800000002");
		tap(bind.findViewById(R.id.act_bind_phone_send));
		// A phone that is already bound to another account is refused when a code is requested.
		waitForToast("此手机号码已绑定过账号");
		type(bind, R.id.act_bind_phone_et, "13900000003");
		tap(bind.findViewById(R.id.act_bind_phone_send));
		waitForToast("发送成功,两分钟内请查收");
		waitFor(() -> server.lastSmsCode("13900000003") != null);
		String wrong = server.lastSmsCode("13900000003").equals("000000") ? "111111" : "000000";
		type(bind, R.id.act_bind_phone_code, wrong);
		tap(bind.findViewById(R.id.act_bind_phone_commint));
		waitForToast("绑定失败,请重新绑定");
		// The failed bind leaves the user without a phone.
		assertNull(server.store().user("player03").mobile);
	}

	@Test
	public void unbindThePhone() {
		logIn("player01", "123456");
		BindPhoneActivity bind = open(BindPhoneActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("band", 1), R.id.act_bind_phone_send);
		assertEquals("13800000001", text(bind, R.id.act_bind_phone_et));
		tap(bind.findViewById(R.id.act_bind_phone_send));
		waitForToast("发送成功,两分钟内请查收");
		// In unbind mode the submit button reads "解除绑定".
		assertEquals("解除绑定", text(bind, R.id.act_bind_phone_commint));
		deliverCode("13800000001");
		tap(bind.findViewById(R.id.act_bind_phone_commint));
		waitFor(bind::isFinishing);

		assertNull(server.store().user("player01").mobile);
		// After unbinding, the stored bindMobile is an empty string, not null.
		assertEquals("", stored().bindMobile);
	}

	// ---------------------------------------------------------------- real name

	@Test
	public void verifyTheRealNameFromPersonalInfo() {
		logIn("player01", "123456");
		PersonalActivity personal = open(PersonalActivity.class, R.id.act_personal_rl_alert_card);
		assertEquals("前往认证", text(personal, R.id.act_personal_tv_card));
		tap(personal.findViewById(R.id.act_personal_rl_alert_card));
		// The personal screen opens CardIDActivity for a result, and that result is fed back after
		// the submit.
		Intent started = shadowOf(personal).getNextStartedActivityForResult().intent;
		CardIDActivity card = open(CardIDActivity.class, started, R.id.act_card_id_submit);
		type(card, R.id.act_card_id_et_name, "张三");
		type(card, R.id.act_card_id_et_phone, "11010119900101123X");
		tap(card.findViewById(R.id.act_card_id_submit));
		waitFor(card::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("11010119900101123X", server.store().user("player01").idCard);
		assertEquals("张三", server.store().user("player01").realName);
		assertEquals("11010119900101123X", stored().idCard);
		assertEquals("11010119900101123X", LeygameAppService.session.idCard);

		// Passing the card screen's result back is what refreshes the personal screen's ID line.
		shadowOf(personal).receiveResult(started, Activity.RESULT_OK, shadowOf(card).getResultIntent());
		// Eighteen characters are masked to show the first 3 and the last 4, with 11 stars in
		// between.
		assertEquals("110***********123X", text(personal, R.id.act_personal_tv_card));
		tap(personal.findViewById(R.id.act_personal_rl_alert_card));
		// Once verified, tapping the row only shows a toast.
		assertEquals("该账号，实名已认证", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void realNameChecksNameAndIdCard() {
		logIn("player01", "123456");
		CardIDActivity card = open(CardIDActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CardIDActivity.class).putExtra("type", 0), R.id.act_card_id_submit);
		View submit = card.findViewById(R.id.act_card_id_submit);
		tap(submit);
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		// A Latin-letter name is refused, even with a valid ID.
		type(card, R.id.act_card_id_et_name, "Zhang San");
		type(card, R.id.act_card_id_et_phone, "11010119900101123X");
		tap(submit);
		assertEquals("用户名字不规范,请重新输入", ShadowToast.getTextOfLatestToast());
		type(card, R.id.act_card_id_et_name, "张三");
		// A lowercase x check character is refused, so nothing reaches the server.
		type(card, R.id.act_card_id_et_phone, "11010119900101123x");
		tap(submit);
		assertEquals("身份证验证错误,请输入正确的身份证", ShadowToast.getTextOfLatestToast());
		assertNull(server.store().user("player01").idCard);
	}

	// ---------------------------------------------------------------- personal info and avatar

	@Test
	public void personalInfoShowsTheUserAndUploadsANewAvatar() {
		// External storage is mounted so the avatar flow can run.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		logIn("player01", "123456");
		// the personal tab shows the user's avatar, which opens the personal info
		ActivityController<FragmentActivity> tab = PersonalJobsTest.personalTab();
		// The tab is ready once it has asked for the avatar.
		waitFor(() -> requested("GetHeadImg/"));
		tap(tab.get().findViewById(R.id.personal_info_user_icon));
		Intent info = started(PersonalActivity.class);
		// The tab is paused while the personal screen is in front, just as it would be on a
		// device.
		tab.pause();
		PersonalActivity personal = open(PersonalActivity.class, info, R.id.act_personal_rl_icon);
		assertEquals("player01", text(personal, R.id.act_personal_tv_name));

		tap(personal.findViewById(R.id.act_personal_rl_icon));
		Intent pick = shadowOf(personal).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The picker returns a content URI, and the screen then starts the crop.
		shadowOf(personal).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(personal).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop result carries a 150×150 bitmap in its "data" extra, and the screen uploads
		// that bitmap.
		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		shadowOf(personal).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		waitForToast("上传成功");

		// The server stores the avatar as HeadPhoto/ followed by the md5 of the session id and
		// .jpg.
		String photo = "HeadPhoto/" + Store.md5(String.valueOf(server.store().user("player01").sessionId)) + ".jpg";
		assertTrue(server.store().user("player01").headImg.endsWith(photo));
		// the screen shows the new avatar as the stand-in serves it, and so does the tab once back
		LongSupplier shown = () -> server.log().stream().filter(l -> l.startsWith("GET ") && l.contains(photo) && l.endsWith("-> 200")).count();
		// The personal screen loads it once.
		waitFor(() -> shown.getAsLong() == 1);
		personal.finish();
		tab.resume();
		// The tab loads it a second time when it resumes.
		waitFor(() -> shown.getAsLong() == 2);
	}

	// ---------------------------------------------------------------- log out

	@Test
	public void logOutRemovesTheSessionAndUnbindsPush() {
		XGPushConfig.enableDebug(RuntimeEnvironment.getApplication(), true);
		logIn("player01", "123456");
		PersonalActivity personal = open(PersonalActivity.class, R.id.act_personal_rl_logout);
		tap(personal.findViewById(R.id.act_personal_rl_logout));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Logging out asks for confirmation first. This clicks the confirm button in the dialog.
		dialog.findViewById(R.id.item_detail_ensure).performClick();
		waitFor(personal::isFinishing);

		assertNull(stored());
		assertNull(LeygameAppService.session);
		assertFalse(LeygameAppService.loggedIn);
		// Logging out re-registers push with "*" in place of the user name.
		assertTrue(ShadowLog.getLogsForTag("XGPush").stream().anyMatch(l -> l.msg.contains("registerPush(*)")));
	}
}
