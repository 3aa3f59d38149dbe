/*
 * Covers phone registration. RegisterPhone checks the number and asks the code server, and after
 * its confirmation dialog it leaves an XMPP account whose password is the code. It then passes the
 * number and code to RegisterCheckCode. Typing the matching code there stores the number under
 * "phonenumber" in "data.db" and opens BackStageActivity. The tests check the XMPP side with their
 * own Smack connections on a separate thread, since Screens refuses main-thread connections. Each
 * test makes a random number so accounts from earlier runs do not collide.
 */
package com.fenrotec.kongtiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.EditText;
import android.widget.TextView;

import com.xmpp.client.util.XmppTool;

import java.util.Random;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Registration against both stand-ins: a code from the web server, an account on the XMPP server. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/** RegisterPhone with its code server's address on a host that does not answer. */
	public static class WithNoCodeServer extends RegisterPhone {
		/**
		 * Replaces only the regurl string, so every other resource still comes from the app.
		 */
		@Override
		public Resources getResources() {
			return Screens.withString(super.getResources(), R.string.regurl, "http://unreachable.invalid/reg");
		}
	}

	/**
	 * "13" followed by nine digits: 100000000 plus a value below 900000000 stays within
	 * 100000000..999999999, so the result always has 11 digits, e.g. nextInt giving 23 yields
	 * 13100000023.
	 */
	private static String newPhone() {
		return "13" + (100000000 + new Random().nextInt(900000000));
	}

	/**
	 * Types the number and taps the request button; the caller then reads the dialog or toast this
	 * produces.
	 */
	private static RegisterPhone ask(String phone) {
		RegisterPhone register = Screens.open(RegisterPhone.class);
		((EditText) register.findViewById(R.id.etphone)).setText(phone);
		Screens.click(register, R.id.btphone);
		return register;
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/**
	 * idle after the click lets the work started by the button finish before the test checks its
	 * result.
	 */
	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		Screens.idle();
	}

	private static String storedPhone() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("data.db", Context.MODE_PRIVATE)
				.getString("phonenumber", null);
	}

	@Test
	public void aNewNumberGetsACodeAnAccountAndOnceTheCodeIsTypedIsStoredAndShown() throws Exception {
		String phone = newPhone();
		RegisterPhone register = ask(phone);
		// Confirming the dialog runs the code request and the account creation.
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		Intent check = Screens.started(register, RegisterCheckCode.class);
		assertEquals(phone, check.getStringExtra("phonenumber"));
		// The code arrives as the "yanzhengma" extra, and a successful login with it shows the
		// account exists with the code as password.
		String code = check.getStringExtra("yanzhengma");
		assertTrue(Screens.offMain(() -> {
			XMPPConnection xmpp = new XMPPConnection(new ConnectionConfiguration(XmppTool.HOST, 5222));
			xmpp.connect();
			xmpp.login(phone, code);
			boolean loggedIn = xmpp.isAuthenticated();
			xmpp.disconnect();
			return loggedIn;
		}));

		RegisterCheckCode checkCode = Screens.open(RegisterCheckCode.class, check);
		// The check screen toasts the number it received as soon as it opens.
		assertEquals("手机号为：" + phone, ShadowToast.getTextOfLatestToast());
		((EditText) checkCode.findViewById(R.id.etyanzheng)).setText(code);
		Screens.click(checkCode, R.id.btyanzheng);
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(phone, storedPhone());
		BackStageActivity done = Screens.follow(checkCode, BackStageActivity.class);
		assertTrue(((TextView) done.findViewById(R.id.tvphone)).getText().toString().contains(phone));
	}

	@Test
	public void aNumberTheChatServerRefusesIsNotTakenToTheCodeCheck() {
		String phone = newPhone();
		// Creating this account first makes the screen's own account creation fail, so it toasts a
		// failure and starts no check screen.
		Screens.offMain(() -> {
			XMPPConnection xmpp = new XMPPConnection(new ConnectionConfiguration(XmppTool.HOST, 5222));
			xmpp.connect();
			xmpp.getAccountManager().createAccount(phone, "0000");
			xmpp.disconnect();
			return null;
		});
		RegisterPhone register = ask(phone);
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("注册失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(register).getNextStartedActivity());
	}

	@Test
	public void noAnswerFromTheCodeServerSaysSo() {
		// With regurl on a .invalid host the request fails, and only a toast appears, no dialog.
		RegisterPhone register = Screens.open(WithNoCodeServer.class);
		((EditText) register.findViewById(R.id.etphone)).setText("13800138000");
		Screens.click(register, R.id.btphone);
		assertEquals("获取数据失败，请检查网络连接后重试", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aWrongCodeIsRefusedAndNothingIsStored() {
		// The check screen compares the typed code with its "yanzhengma" extra; 5679 differs from
		// 5678 in one digit and is refused.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterCheckCode.class)
				.putExtra("phonenumber", "13900001111").putExtra("yanzhengma", "5678");
		RegisterCheckCode checkCode = Screens.open(RegisterCheckCode.class, intent);
		((EditText) checkCode.findViewById(R.id.etyanzheng)).setText("5679");
		Screens.click(checkCode, R.id.btyanzheng);
		assertEquals("你输入的验证码不正确，请重新输入！", message(dialog()));
		assertNull(storedPhone());
		assertNull(shadowOf(checkCode).getNextStartedActivity());
	}

	@Test
	public void aMalformedARegisteredOrARefusedNumberGoesNoFurther() {
		// Ten digits is refused with a toast before any dialog.
		RegisterPhone register = ask("1380013800");
		assertEquals("对不起，你输入的手机号格式不对！", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// A number already registered shows a dialog, and confirming it empties the phone field.
		register = ask("13812345678");
		assertEquals("手机号已注册，不能重复注册，请重新输入手机号！", message(dialog()));
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("", ((EditText) register.findViewById(R.id.etphone)).getText().toString());

		// Eleven digits not starting with 1 gets a different toast from the length check.
		ask("23812345678");
		assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
	}
}
