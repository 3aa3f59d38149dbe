/*
 * Walks the yellow pages reached from item 0 of the More list. It covers the company list, the
 * search bar that the search button shows and hides, and a keyword search that replaces the list.
 * It also checks the company page that opens from the tapped row. Rows are read as QiyeShopItem
 * objects from the adapter rather than from drawn views. The second test checks that the bar's
 * news button still starts XinwenShopListActivity with its usual address after a keyword search.
 */
package com.fenrotec.kongtiao;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrotec.kongtiao.entity.QiyeShopItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The yellow pages from More against the HTTP stand-in: the list, the keyword search, a company's page. */
@RunWith(RobolectricTestRunner.class)
public class YellowPagesTest {

	/**
	 * Reads the adapter's item itself, not the row view drawn from it.
	 */
	private static String name(ListView list, int position) {
		return ((QiyeShopItem) list.getAdapter().getItem(position)).getCompanyName();
	}

	private static String text(Qiyehuangye page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void listSearchAndACompanysPage() {
		MainActivity home = Screens.open(MainActivity.class);
		Screens.click(home, R.id.gengduo);
		More more = Screens.follow(home, More.class);
		((ListView) more.findViewById(R.id.more_list)).performItemClick(null, 0, 0);
		QiyeShopListActivity pages = Screens.follow(more, QiyeShopListActivity.class);
		ListView list = (ListView) pages.findViewById(R.id.shoplist);
		// All five companies are counted, with no footer subtracted.
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("佛山顺德冷暖空调设备有限公司", name(list, 0));

		View bar = pages.findViewById(R.id.sbj);
		// Each tap of qiyesousuo toggles the bar: shown, then hidden, then shown again for the
		// search.
		Screens.click(pages, R.id.qiyesousuo);
		assertEquals(View.VISIBLE, bar.getVisibility());
		Screens.click(pages, R.id.qiyesousuo);
		assertEquals(View.GONE, bar.getVisibility());
		Screens.click(pages, R.id.qiyesousuo);
		((EditText) pages.findViewById(R.id.set)).setText("制冷工程");
		Screens.click(pages, R.id.sim);
		// The list view is looked up again after the search before it is read.
		list = (ListView) pages.findViewById(R.id.shoplist);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("上海申冷机电工程有限公司", name(list, 1));

		list.performItemClick(null, 1, 1);
		// Every field of the company page comes from the second company the search matched.
		Qiyehuangye page = Screens.follow(pages, Qiyehuangye.class);
		assertEquals("上海申冷机电工程有限公司", text(page, R.id.gongsi));
		assertEquals("多联机、冷水机组工程承包。", text(page, R.id.jianjie));
		assertEquals("制冷工程", text(page, R.id.chanpin));
		assertEquals("021-54801234", text(page, R.id.zuoji));
		assertEquals("13600136004", text(page, R.id.shouji));
		assertEquals("021-54801235", text(page, R.id.chuanzhen));
		assertEquals("上海市闵行区七莘路1088号", text(page, R.id.dizhi));
		assertEquals("http://m.shopbuilder.example/show/company.aspx?id=6004", text(page, R.id.wangzhi));
	}

	@Test
	public void aKeywordSearchLeavesTheBarsNewsAddressAlone() {
		QiyeShopListActivity pages = Screens.open(QiyeShopListActivity.class);
		Screens.click(pages, R.id.qiyesousuo);
		((EditText) pages.findViewById(R.id.set)).setText("空调");
		Screens.click(pages, R.id.sim);
		// After a keyword search, the news button still passes the same "url" extra.
		Screens.click(pages, R.id.zixunzhongxin);
		assertEquals("http://m.shopbuilder.example/infojson/xinwen_list.aspx?regid=ktp0001",
				Screens.started(pages, XinwenShopListActivity.class).getStringExtra("url"));
	}
}
