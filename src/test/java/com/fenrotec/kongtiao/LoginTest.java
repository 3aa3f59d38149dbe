/*
 * Logs in through LoginActivity with a number freshly registered through RegisterPhone and the
 * code that registration hands to RegisterCheckCode. Each test registers its own random number, so
 * no account is shared between tests, and the step after each test closes the shared XmppTool
 * connection. The checks cover a login storing the phone number in data.db, refusal of a wrong
 * code or an empty field, logins repeated in a row, what a logged-in user reaches from More, and
 * closeConnection.
 */
package com.fenrotec.kongtiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.xmpp.client.util.XmppTool;

import java.util.Random;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in on the XMPP stand-in with a registered number and its code, and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@After
	public void closeTheConnection() {
		// XmppTool keeps one static connection and reuses it while connected, so without this a
		// test would inherit the previous test's logged-in connection.
		XmppTool.closeConnection();
	}

	/** Registers a fresh number through RegisterPhone; returns it and its code. */
	private static String[] register() {
		// Builds an 11-digit number, 13 followed by a value from 100000000 to 999999999, e.g.
		// 13512345678.
		String phone = "13" + (100000000 + new Random().nextInt(900000000));
		RegisterPhone register = Screens.open(RegisterPhone.class);
		((EditText) register.findViewById(R.id.etphone)).setText(phone);
		Screens.click(register, R.id.btphone);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		Screens.idle();
		// The code is read from the yanzhengma extra on the RegisterCheckCode intent started after
		// the dialog's positive button is clicked.
		return new String[] { phone, Screens.started(register, RegisterCheckCode.class).getStringExtra("yanzhengma") };
	}

	private static LoginActivity logIn(String phone, String password) {
		LoginActivity login = Screens.open(LoginActivity.class);
		((EditText) login.findViewById(R.id.etphone)).setText(phone);
		((EditText) login.findViewById(R.id.etpassword)).setText(password);
		Screens.click(login, R.id.btlogin);
		return login;
	}

	private static String storedPhone() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("data.db", Context.MODE_PRIVATE)
				.getString("phonenumber", null);
	}

	@Test
	public void theRegisteredNumberAndCodeLogInStoreTheNumberAndClose() {
		String[] account = register();
		LoginActivity login = logIn(account[0], account[1]);
		// A successful login closes the login screen and stores the number under phonenumber in
		// data.db.
		assertTrue(login.isFinishing());
		assertEquals(account[0], storedPhone());
	}

	@Test
	public void aWrongPasswordOrAnEmptyFieldIsRefusedWithAToastAndNoLoginBlocksTheNext() {
		String[] account = register();
		// The wrong password is 1234, or 4321 when the real code is 1234, so it never matches.
		LoginActivity login = logIn(account[0], account[1].equals("1234") ? "4321" : "1234");
		assertEquals("登录失败，手机号或密码不正确！", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		login = logIn(account[0], "");
		assertEquals("手机号和密码不能为空！", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		// Neither refused attempt stored a number.
		assertNull(storedPhone());
		// Two correct logins in a row both close, so an earlier login leaves nothing that blocks
		// the next.
		assertTrue(logIn(account[0], account[1]).isFinishing());
		assertTrue(logIn(account[0], account[1]).isFinishing());
	}

	@Test
	public void afterLoggingInPublishingAndCommentingGoOnWithoutTheLoginScreen() {
		String[] account = register();
		logIn(account[0], account[1]);
		More more = Screens.open(More.class);
		((ListView) more.findViewById(R.id.more_list)).performItemClick(null, 4, 4);
		Proclass qa = Screens.follow(more, Proclass.class);
		Screens.click(qa, R.id.publish2);
		Intent publish = Screens.started(qa, Publish2Activity.class);
		// Publishing passes the logged-in number on as the mobile extra.
		assertEquals(account[0], publish.getStringExtra("mobile"));
		((ListView) qa.findViewById(R.id.lv_lawonline_list)).performItemClick(null, 0, 0);
		ProDetail detail = Screens.follow(qa, ProDetail.class);
		Screens.click(detail, R.id.plun);
		// Tapping comment starts no login screen; it shows a dialog holding the comment edit box.
		assertNull(shadowOf(detail).getNextStartedActivity());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.mytalkedit) != null);
	}

	@Test
	public void closeConnectionClosesTheLoginsConnectionAndThenDoesNothing() throws Exception {
		String[] account = register();
		logIn(account[0], account[1]);
		// getConnection hands back the connection the login authenticated, since XmppTool reuses
		// its static connection while it is connected.
		XMPPConnection connection = XmppTool.getConnection();
		assertTrue(connection.isAuthenticated());
		XmppTool.closeConnection();
		assertFalse(connection.isConnected());
		// A second close finds no connection and does nothing; it must not throw.
		XmppTool.closeConnection();
	}
}
