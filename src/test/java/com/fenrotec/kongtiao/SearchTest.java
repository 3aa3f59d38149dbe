/*
 * Exercises the search screen opened from the home screen. A class is chosen by tapping a text
 * view: textView2 for news, or textView1 and then textView11 for a product sub-class. Then the
 * words are typed and sent. Results fill a list whose footer holds a load-more button, and each
 * tap of it appends the next page. After a page shorter than the first ten rows the button is
 * hidden. A search with no class chosen lists nothing.
 */
package com.fenrotec.kongtiao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search from the home screen against the HTTP stand-in: classes, results, load more, opening a result. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private static Sousuo search() {
		MainActivity home = Screens.open(MainActivity.class);
		Screens.click(home, R.id.sousuo);
		return Screens.follow(home, Sousuo.class);
	}

	private static void find(Sousuo search, String words) {
		((EditText) search.findViewById(R.id.sousuoshuru)).setText(words);
		Screens.click(search, R.id.sousuoan);
	}

	private static ListView results(Sousuo search) {
		return (ListView) search.findViewById(R.id.shoplist);
	}

	/**
	 * The footer is the adapter's last item, so its view is drawn to reach the button inside it.
	 */
	private static View moreButton(ListView list) {
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.bt_load);
	}

	/** Taps the footer button "load more" and returns it. */
	private static View loadMore(ListView list) {
		View button = moreButton(list);
		button.performClick();
		Screens.idle();
		return button;
	}

	@Test
	public void newsSearchListsMatchesLoadsTheNextPageAndOpensAResult() {
		Sousuo search = search();
		Screens.click(search, R.id.textView2);
		find(search, "空调");
		ListView list = results(search);
		assertEquals(10, Screens.rows(list));
		assertEquals("格力发布新一代光伏直驱变频空调", Screens.title(list, 0));
		// The second page adds only two rows, taking 10 to 12, so the button is gone afterwards.
		assertEquals(View.GONE, loadMore(list).getVisibility());
		assertEquals(12, Screens.rows(list));
		assertEquals("智能空调进入更多家庭", Screens.title(list, 11));
		list.performItemClick(null, 11, 11);
		Intent show = Screens.started(search, ShowInfo.class);
		assertEquals("http://m.shopbuilder.example/show/news.aspx?id=2013", show.getStringExtra("url"));
	}

	@Test
	public void productSearchAfterAShortNewsPageKeepsToItsSubClassOnEveryPage() {
		Sousuo search = search();
		Screens.click(search, R.id.textView2);
		find(search, "空调");
		// A short news page hides the button first; the product search after it must show the
		// button again, so the hidden state does not carry over.
		assertEquals(View.GONE, loadMore(results(search)).getVisibility());
		Screens.click(search, R.id.textView1);
		assertEquals(View.VISIBLE, search.findViewById(R.id.linearLayout3).getVisibility());
		Screens.click(search, R.id.textView11);
		// Empty words with sub-class textView11 list that sub-class, and the rows at 10 and 13,
		// from the second page, still belong to it.
		find(search, "");
		ListView list = results(search);
		assertEquals(10, Screens.rows(list));
		assertEquals(View.VISIBLE, moreButton(list).getVisibility());
		assertEquals(View.GONE, loadMore(list).getVisibility());
		assertEquals(14, Screens.rows(list));
		assertEquals("科龙 KFR-35GW 1.5匹变频挂机", Screens.title(list, 10));
		assertEquals("海尔 KFR-35GW 1.5匹自清洁挂机", Screens.title(list, 13));
	}

	@Test
	public void searchWordsWithASpaceFindTheirProducts() {
		Sousuo search = search();
		Screens.click(search, R.id.textView1);
		Screens.click(search, R.id.textView11);
		// Words with a space between them still match products.
		find(search, "格力 KFR");
		ListView list = results(search);
		assertEquals(3, Screens.rows(list));
		assertEquals("格力 KFR-72LW 3匹圆柱柜机", Screens.title(list, 1));
	}

	@Test
	public void searchingWithNoClassChosenListsNothing() {
		Sousuo search = search();
		find(search, "空调");
		assertEquals(0, Screens.rows(results(search)));
	}
}
