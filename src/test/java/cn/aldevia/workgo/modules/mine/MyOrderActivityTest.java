/*
 * Checks the order list's paging against the mock server. It covers the first load, two loads
 * triggered by scrolling past the end, and a pull-to-refresh that returns nothing. page builds an
 * order-list answer whose total is always 13, and assertPage waits for each list request and
 * checks its paging fields. pullToRefresh calls the refresh listener the screen registered.
 */
package cn.aldevia.workgo.modules.mine;

import static org.junit.Assert.assertEquals;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.http.CoreTestUtil;
import cn.aldevia.workgo.modules.mine.activity.MyOrderActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest extends MineTestSupport {

    @Test
    public void pagesLoadOnPullUpRefreshReloadsAndEmptyShowsEmptyView() throws Exception {
        // First page: 10 orders out of a total of 13.
        answer("/fr/order/list", page(10));
        MyOrderActivity activity = openFromMine(R.id.ll_my_order, MyOrderActivity.class);
        // pageFrom counts pages, not rows: 0 first, then 1 and 2 after each load, and 0 again on
        // refresh, each time with pageSize 10.
        assertPage("0");
        RecyclerView list = activity.findViewById(R.id.rv_my_order);
        assertEquals(10, list.getAdapter().getItemCount());

        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        answer("/fr/order/list", page(3));
        // A 40 px upward scroll at the end of the list makes the layout load more; the 3 new rows
        // bring the adapter to 13.
        refresh.onNestedScroll(list, 0, 0, 0, 40);
        assertPage("1");
        assertEquals(13, list.getAdapter().getItemCount());

        answer("/fr/order/list", page(0));
        // An empty page still asks for page 2 and leaves the 13 rows as they were.
        refresh.onNestedScroll(list, 0, 0, 0, 40);
        assertPage("2");
        assertEquals(13, list.getAdapter().getItemCount());

        answer("/fr/order/list", page(0));
        // Refresh starts again at page 0, and an empty first page hides the list and shows the
        // empty-view text.
        pullToRefresh(refresh);
        assertPage("0");
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty_view).getVisibility());
        assertEquals("暂无订单", text(activity, R.id.tv_empty_view));
    }

    /** What SwipeRefreshLayout does at the end of a pull: calls the listener the screen set. */
    private static void pullToRefresh(SmartRefreshLayout refresh) throws Exception {
        // The listener is a private field of SwipeRefreshLayout, read by reflection from the
        // layout instance; the field name must match the support library in use.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    private static String page(int rows) {
        // total stays 13 whatever rows holds; rows are numbered N0, N1 and so on, each with the
        // same body and a fee of 500.
        StringBuilder json = new StringBuilder("{\"total\":13,\"rows\":[");
        for (int i = 0; i < rows; i++) {
            json.append(i == 0 ? "" : ",").append("{\"outTradeNo\":\"N").append(i).append("\",\"body\":\"停车\",\"totalFee\":500}");
        }
        return json.append("]}").toString();
    }

    private void assertPage(String pageFrom) throws Exception {
        Map<String, String> form = CoreTestUtil.form(served("/fr/order/list"));
        // Compares both paging fields as one string, e.g. 1/10 for the second page.
        assertEquals(pageFrom + "/10", form.get("pageFrom") + "/" + form.get("pageSize"));
    }
}
