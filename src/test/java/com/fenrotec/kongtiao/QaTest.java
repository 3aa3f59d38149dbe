/*
 * Drives the Q&A screens reached from item 4 of the More list. Choosing a category in the spinner
 * loads its questions. A question opens a detail screen with a web view and a comment count, and
 * tapping the count opens the comments screen. Publishing and commenting depend on a phone number
 * stored under "phonenumber" in the "data.db" preferences, which signIn writes. Tests that post
 * end their text with System.nanoTime(), so repeated runs against the same server do not collide.
 * They check the result through the list's counts or by fetching the comments page off the main
 * thread.
 */
package com.fenrotec.kongtiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Q&A from More against the HTTP stand-in: categories, questions, comments, publishing, the login gate. */
@RunWith(RobolectricTestRunner.class)
public class QaTest {
	/**
	 * The number signIn stores; Publish2Activity is expected to receive it as its "mobile" extra.
	 */
	private static final String PHONE = "13812345678";

	/**
	 * Position 4 of the More list is the Q&A entry; follow asserts that Proclass is what was
	 * started.
	 */
	private static Proclass qa() {
		More more = Screens.open(More.class);
		((ListView) more.findViewById(R.id.more_list)).performItemClick(null, 4, 4);
		return Screens.follow(more, Proclass.class);
	}

	/**
	 * commit writes synchronously, so screens opened afterwards already see the stored phone.
	 */
	private static void signIn() {
		RuntimeEnvironment.getApplication().getSharedPreferences("data.db", Context.MODE_PRIVATE).edit()
				.putString("phonenumber", PHONE).commit();
	}

	/**
	 * Selecting an item makes the screen load that category; idle runs the main looper so the rows
	 * are in the list before the caller reads it.
	 */
	private static ListView choose(Proclass qa, int position) {
		((Spinner) qa.findViewById(R.id.spinner)).setSelection(position);
		Screens.idle();
		return (ListView) qa.findViewById(R.id.lv_lawonline_list);
	}

	/** The row of the question with this title, or -1. */
	private static int row(ListView list, String title) {
		// Draws each adapter row to read its title, so a title listed twice resolves to its first
		// row.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (Screens.text(list, i, R.id.tv_title).equals(title)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Taps the question's row and follows to the screen it started, checked to be ProDetail.
	 */
	private static ProDetail open(Proclass qa, ListView list, String title) {
		int position = row(list, title);
		list.performItemClick(null, position, position);
		return Screens.follow(qa, ProDetail.class);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String url(Activity screen, int id) {
		return shadowOf((WebView) screen.findViewById(id)).getLastLoadedUrl();
	}

	/**
	 * Reads the whole response as UTF-8 on a separate thread, because Screens refuses connections
	 * made on the main thread.
	 */
	private static String fetch(String address) {
		return Screens.offMain(() -> {
			HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		});
	}

	@Test
	public void categoriesListTheirQuestionsAndAQuestionOpensWithItsPageAndComments() {
		Proclass qa = qa();
		Spinner spinner = (Spinner) qa.findViewById(R.id.spinner);
		// The spinner has three categories; category 2 has no questions, as checked below.
		assertEquals(3, spinner.getAdapter().getCount());
		assertEquals("选购咨询", spinner.getAdapter().getItem(1));
		ListView list = choose(qa, 1);
		assertTrue(row(list, "变频和定频空调哪个好？") >= 0);
		assertEquals(-1, row(list, "空调外机滴水正常吗？"));
		list = choose(qa, 2);
		// An empty category shows a toast and leaves the list with no rows.
		assertEquals("目前还没有此类问题！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getAdapter().getCount());
		list = choose(qa, 0);
		// The count in the list row is read before opening, so the detail screen can be checked to
		// show the same number.
		String count = Screens.text(list, row(list, "空调外机滴水正常吗？"), R.id.tv_Grade);
		ProDetail detail = open(qa, list, "空调外机滴水正常吗？");
		assertEquals("空调外机滴水正常吗？", text(detail, R.id.tv_title));
		assertEquals("2014-07-01 10:20:00", text(detail, R.id.tv_date));
		assertEquals(count, text(detail, R.id.tv_Grade));
		assertEquals("http://m.portal.example/comment/User_center_detail.asp?id=1", url(detail, R.id.wbv));
		Screens.click(detail, R.id.tv_Grade);
		CommentPl comments = Screens.follow(detail, CommentPl.class);
		assertEquals("空调外机滴水正常吗？", text(comments, R.id.tv_title));
		assertEquals("http://m.portal.example/comment/User_center_answer.asp?id=1", url(comments, R.id.wbv));
	}

	@Test
	public void withNoNetworkQuestionsAndCategoriesSaySoAndStayEmpty() {
		Proclass qa = qa();
		// Inside offline every connection fails, so both the question load and the category load
		// of a fresh Proclass end with the failure toast. The reset clears the first toast so the
		// second check can only see the new one.
		Screens.offline(() -> {
			assertEquals(0, choose(qa, 1).getAdapter().getCount());
			assertEquals("获取数据失败，请检查网络连接后重试", ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
			Proclass again = qa();
			assertEquals("获取数据失败，请检查网络连接后重试", ShadowToast.getTextOfLatestToast());
			assertEquals(0, ((Spinner) again.findViewById(R.id.spinner)).getAdapter().getCount());
		});
	}

	@Test
	public void aQuestionWithoutCommentsSaysSoInsteadOfOpeningThem() {
		Proclass qa = qa();
		ProDetail detail = open(qa, choose(qa, 1), "变频和定频空调哪个好？");
		// A count of "0" makes the count's tap show a toast instead of opening the comments
		// screen.
		assertEquals("0", text(detail, R.id.tv_Grade));
		Screens.click(detail, R.id.tv_Grade);
		assertEquals("对不起，您查看的还没有评论", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void withoutAStoredPhonePublishingAndCommentingAskToLogIn() {
		Proclass qa = qa();
		// With no stored phone, the publish button starts LoginActivity with a toast, and so does
		// the detail screen's comment button.
		Screens.click(qa, R.id.publish2);
		Screens.started(qa, LoginActivity.class);
		assertEquals("请先登录，再发表！", ShadowToast.getTextOfLatestToast());
		ProDetail detail = open(qa, choose(qa, 0), "空调不制冷怎么办？");
		Screens.click(detail, R.id.plun);
		Screens.started(detail, LoginActivity.class);
		assertEquals("请先登录，再评论！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCommentIsPostedListedOnTheCommentsPageAndCounted() throws Exception {
		signIn();
		Proclass qa = qa();
		String question = "15平米房间选几匹空调？";
		ListView list = choose(qa, 1);
		// The count in the list before commenting; after posting, the list must show one more,
		// e.g. 3 becomes 4.
		int before = Integer.parseInt(Screens.text(list, row(list, question), R.id.tv_Grade));
		ProDetail detail = open(qa, list, question);
		Screens.click(detail, R.id.plun);
		// The comment button opens a dialog whose EditText mytalkedit holds the text, and its
		// positive button sends it.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		String words = "选1.5匹更稳妥 " + System.nanoTime();
		((EditText) dialog.findViewById(R.id.mytalkedit)).setText(words);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		Screens.click(detail, R.id.tv_Grade);
		CommentPl comments = Screens.follow(detail, CommentPl.class);
		// The comments page's own URL is fetched, and its content must include the unique words
		// just posted.
		assertTrue(fetch(url(comments, R.id.wbv)).contains(words));
		// Choosing category 0 and then 1 again makes the spinner reload category 1, since
		// selecting the item already selected does not change the selection.
		choose(qa, 0);
		list = choose(qa, 1);
		assertEquals(String.valueOf(before + 1), Screens.text(list, row(list, question), R.id.tv_Grade));
	}

	@Test
	public void aQuestionIsPublishedIntoItsCategoryButNotWithoutATitle() {
		signIn();
		Proclass qa = qa();
		Screens.click(qa, R.id.publish2);
		Publish2Activity publish = Screens.follow(qa, Publish2Activity.class);
		assertEquals(PHONE, publish.getIntent().getStringExtra("mobile"));
		// Sending with an empty title shows a toast and leaves the screen open.
		Screens.click(publish, R.id.btsend);
		assertEquals("请输入问题标题！", ShadowToast.getTextOfLatestToast());
		assertFalse(publish.isFinishing());
		String title = "挂机装在阳台可以吗？" + System.nanoTime();
		((Spinner) publish.findViewById(R.id.spinner)).setSelection(1);
		((EditText) publish.findViewById(R.id.ettitle)).setText(title);
		((EditText) publish.findViewById(R.id.etcontent)).setText("阳台封闭，外机放哪里合适？");
		Screens.click(publish, R.id.btsend);
		assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
		assertTrue(publish.isFinishing());
		// The new question is found at row 0 of category 1, so the newest question is listed
		// first.
		assertEquals(0, row(choose(qa, 1), title));
	}
}
