/*
 * Robolectric tests drive company search the way a user does: a keyword typed on the main screen
 * or given to SearchResultActivity, the header pickers, the "查看更多" footer for further pages, and a
 * tap through to CompanyIndexActivity. Results arrive asynchronously, so each step polls with
 * waitFor until the header's found count shows the expected total, then reads the list. The
 * helpers read everything through the list adapter. The header sits at position 1, result rows lie
 * between the header and footer views, and the footer is the last position. The open picker is
 * whichever popup window was shown most recently.
 */
package com.talretec.jobuiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Search from the main screen, the pickers that narrow it, paging and the company page. */
public class SearchTest extends AppTestCase {

    @Test
    public void keywordFromTheMainScreenFindsCompaniesThatOpenTheirPage() {
        MainActivity main = start(MainActivity.class, new Intent());
        EditText box = (EditText) main.findViewById(R.id.et_search);
        box.setText("广州");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity search = follow(main, SearchResultActivity.class);
        ListView list = (ListView) search.findViewById(R.id.pull_refresh_scrollview);
        // The header is read once at adapter position 1. Every later wait polls this same view's
        // count and search box, so the test relies on it being the live header that the activity
        // updates.
        View header = list.getAdapter().getView(1, null, list);
        // The count text reads "5" only after the keyword search has answered. Reading the rows
        // before this could see an empty or stale list.
        waitFor(() -> found(header).equals("5"));
        assertEquals("广州", ((TextView) header.findViewById(R.id.et_search)).getText().toString());
        assertEquals(Arrays.asList("广州云帆网络科技有限公司", "广州珠江数码电子有限公司", "广州城建设计院",
                "广州南粤物流有限公司", "广州百味食品有限公司"), rows(list));
        // All five companies fit on the first page, so the footer shows no "查看更多" to load more.
        assertTrue(footer(list).isEmpty());
        RankTest.twoPhotosOnTop(list);

        // Position 2 is the first result row, just after the header at position 1. It is the first
        // company listed, whose page carries companyID 101.
        list.getAdapter().getView(2, null, list).performClick();
        CompanyIndexActivity company = follow(search, CompanyIndexActivity.class);
        assertEquals("101", company.getIntent().getStringExtra("companyID"));
        waitFor(() -> texts(company.getWindow().getDecorView()).contains("广州云帆网络科技有限公司"));
    }

    /** An empty keyword searches all; a typed keyword pages on with itself until its total. */
    @Test
    public void morePagesLoadForTheKeywordShownUntilTheTotal() {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.bt_search).performClick();
        SearchResultActivity search = follow(main, SearchResultActivity.class);
        ListView list = (ListView) search.findViewById(R.id.pull_refresh_scrollview);
        View header = list.getAdapter().getView(1, null, list);
        // An empty keyword counts all 12 companies but shows only 10 rows. That leaves two for a
        // second page.
        waitFor(() -> found(header).equals("12"));
        assertEquals(10, rows(list).size());

        EditText box = (EditText) header.findViewById(R.id.et_search);
        box.setText("有限公司");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> found(header).equals("11"));
        assertEquals(10, rows(list).size());
        // With 11 found and 10 shown, the footer offers exactly one more page.
        assertEquals(Arrays.asList("查看更多"), footer(list));
        loadMore(list);
        waitFor(() -> rows(list).size() > 10);
        assertEquals("上海申达汽车零部件有限公司", rows(list).get(10));
        assertEquals(11, rows(list).size());
        // The 11th row only matches "有限公司" if the next page was asked for with the typed keyword.
        // The box still holding it shows that keyword was kept, not the empty one the screen
        // opened with.
        assertEquals("有限公司", box.getText().toString());
        assertTrue(footer(list).isEmpty());
    }

    /** Each picker narrows what the others chose, from page 1 even after more pages were loaded. */
    @Test
    public void pickersNarrowTheResults() {
        SearchResultActivity search = start(SearchResultActivity.class, new Intent().putExtra("keyWord", ""));
        ListView list = (ListView) search.findViewById(R.id.pull_refresh_scrollview);
        View header = list.getAdapter().getView(1, null, list);
        waitFor(() -> found(header).equals("12"));
        loadMore(list);
        // Both pages are loaded first, so the picker that follows has to start again from page 1.
        // If it appended instead, the count would disagree with the rows.
        waitFor(() -> rows(list).size() == 12);

        header.findViewById(R.id.tv_CompanyNature).performClick();
        pick("民营企业");
        waitFor(() -> found(header).equals("6"));
        header.findViewById(R.id.tv_companySize).performClick();
        pick("500-999人");
        // The size picker works on top of the nature choice: 6 private companies narrow to 3.
        waitFor(() -> found(header).equals("3"));
        assertEquals(Arrays.asList("广州云帆网络科技有限公司", "北京华启教育科技有限公司", "上海蓝鲸金融信息服务有限公司"),
                rows(list));
        header.findViewById(R.id.bt_place).performClick();
        pick("北京");
        waitFor(() -> found(header).equals("1"));
        assertEquals(Arrays.asList("北京华启教育科技有限公司"), rows(list));
        header.findViewById(R.id.bt_place).performClick();
        pick("不限地区");
        // "不限地区" drops only the place filter, so nature and size still give 3.
        waitFor(() -> found(header).equals("3"));

        header.findViewById(R.id.tv_industry).performClick();
        // The first tap's popup is dismissed unused. The second tap must still open a picker with
        // 12 industries.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        header.findViewById(R.id.tv_industry).performClick();
        assertEquals(12, popup().getCount());
        // Industry entries show their count in brackets, and pick matches the full text, count
        // included.
        pick("金融(1)");
        waitFor(() -> found(header).equals("1"));
        assertEquals(Arrays.asList("上海蓝鲸金融信息服务有限公司"), rows(list));

        header.findViewById(R.id.bt_place).performClick();
        // "其他地区" does not filter. It starts ChangeCityActivity to choose a city.
        pick("其他地区");
        assertEquals(ChangeCityActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    /** A search that finds nothing keeps the search box; the next search shows its companies alone. */
    @Test
    public void aSearchThatFindsNothingKeepsTheBoxForTheNext() {
        SearchResultActivity search = start(SearchResultActivity.class, new Intent().putExtra("keyWord", "没有这家"));
        ListView list = (ListView) search.findViewById(R.id.pull_refresh_scrollview);
        View header = list.getAdapter().getView(1, null, list);
        View shown = search.findViewById(R.id.fr_contanier);
        // fr_contanier shows the no-data text when a search finds nothing. The header count then
        // reads "0".
        waitFor(() -> texts(shown).contains("找不到相关数据..."));
        assertEquals("0", found(header));
        // The list stays visible, so the header's search box is still there for the next search.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(footer(list).isEmpty());

        EditText box = (EditText) header.findViewById(R.id.et_search);
        box.setText("广州");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> found(header).equals("5"));
        assertEquals(5, rows(list).size());
        // After a successful search the no-data text is gone, leaving the five rows alone.
        assertFalse(texts(shown).contains("找不到相关数据..."));
    }

    /** Without an answer the pickers stay shut, and a failed page is asked for again by the next load. */
    @Test
    public void aFailedPageLeavesThePickersShutAndIsLoadedNext() {
        // Inside offline the first page fails. The list is returned so it can be used once the
        // connection is back.
        ListView list = offline(() -> {
            SearchResultActivity search = start(SearchResultActivity.class, new Intent().putExtra("keyWord", ""));
            ListView shown = (ListView) search.findViewById(R.id.pull_refresh_scrollview);
            View header = shown.getAdapter().getView(1, null, shown);
            waitFor(() -> texts(search.findViewById(R.id.fr_contanier)).contains("找不到相关数据..."));
            for (int picker : new int[]{R.id.tv_industry, R.id.tv_CompanyNature, R.id.tv_companySize}) {
                header.findViewById(picker).performClick();
            }
            // Without an answer the pickers have no choices, so none of the three taps opens a
            // popup.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
            return shown;
        });
        View header = list.getAdapter().getView(1, null, list);

        // The footer's load after the failure asks for page 1 again. This yields the count 12 and
        // 10 rows, not page 2.
        loadMore(list);
        waitFor(() -> found(header).equals("12"));
        assertEquals(10, rows(list).size());
        // A second page that fails keeps the "查看更多" footer, so the same page can be requested
        // again.
        offline(() -> {
            loadMore(list);
            waitFor(() -> footer(list).equals(Arrays.asList("查看更多")));
        });
        loadMore(list);
        // The retried page brings the list to all 12 rows.
        waitFor(() -> rows(list).size() == 12);
    }

    /**
     * The header's count of companies found, as text. The waits compare it with strings such as
     * "12".
     */
    private static String found(View header) {
        return ((TextView) header.findViewById(R.id.tv_findCount)).getText().toString();
    }

    /** The company names the result rows show. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // The loop skips the list's header and footer views, so only company rows are read, each
        // by its rank_companyName text.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.rank_companyName)).getText().toString());
        }
        return out;
    }

    private static List<String> footer(ListView list) {
        // All texts in the last adapter position. The list is empty when no "查看更多" footer is
        // shown.
        return texts(list.getAdapter().getView(list.getCount() - 1, null, list));
    }

    /** Taps the list's "查看更多" footer. */
    static void loadMore(ListView list) {
        // The footer is assumed to be a ViewGroup whose first child is the clickable "查看更多" view.
        View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
        ((android.view.ViewGroup) footer).getChildAt(0).performClick();
    }

    private static ListView popup() {
        // This reads the most recent popup window. It fails if no picker has been opened.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.city_list_view);
    }

    /** Taps the row of the open picker that shows the text. */
    private static void pick(String text) {
        ListView pop = popup();
        for (int i = 0; i < pop.getCount(); i++) {
            View row = pop.getAdapter().getView(i, null, pop);
            if (((TextView) row.findViewById(R.id.tv_name)).getText().toString().equals(text)) {
                // The row's position is also passed as its id. A text that matches no row fails
                // the test rather than leaving the filter unchanged.
                pop.performItemClick(row, i, i);
                return;
            }
        }
        fail("no " + text + " in the picker");
    }
}
