/*
 * Assigns each view field of EditParkServiceActivity the view found by its id, after the base
 * class has bound its own fields, and sets those fields back to null on unbind. The one-argument
 * constructor searches the activity's window decor view, while the two-argument one searches any
 * root view it is given. Each lookup fails, naming the field, if the id is missing or the view has
 * the wrong type. unbind may run only once; a second call throws.
 */
package cn.aldevia.workgo.modules.home.activity.parkService;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.activity.AbsBaseRefreshActivity_ViewBinding;
import cn.aldevia.workgo.common.widget.EmptyRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EditParkServiceActivity_ViewBinding extends AbsBaseRefreshActivity_ViewBinding {
    /**
     * Kept so unbind can clear the fields; a null value marks the bindings as already cleared.
     */
    private EditParkServiceActivity target;

    @UiThread
    public EditParkServiceActivity_ViewBinding(EditParkServiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditParkServiceActivity_ViewBinding(EditParkServiceActivity target, View source) {
        // The base class binds its fields first, so a lookup failure there stops construction
        // before any field here is set.
        super(target, source);
        this.target = target;
        target.mTvTitleSmall = Utils.findRequiredViewAsType(source, R.id.tv_title_small, "field 'mTvTitleSmall'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mToolBar'", Toolbar.class);
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mAppBar'", AppBarLayout.class);
        target.mTvTitleBig = Utils.findRequiredViewAsType(source, R.id.tv_title_big, "field 'mTvTitleBig'", TextView.class);
        // Bound as a plain View with no cast, since the activity only changes its layout params.
        target.mStartBarHeight = Utils.findRequiredView(source, R.id.start_bar_height, "field 'mStartBarHeight'");
        target.mLeftBtn = Utils.findRequiredViewAsType(source, R.id.tv_left_btn, "field 'mLeftBtn'", TextView.class);
        target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'mRightBtn'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRvAllService = Utils.findRequiredViewAsType(source, R.id.rv_all_service, "field 'mRvAllService'", RecyclerView.class);
        target.mRvNormalService = Utils.findRequiredViewAsType(source, R.id.rv_normal_service, "field 'mRvNormalService'", EmptyRecyclerView.class);
        target.mCommonServiceEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_park_empty, "field 'mCommonServiceEmptyView'", LinearLayout.class);
        target.mDragEnnable = Utils.findRequiredViewAsType(source, R.id.tv_drag_ennable, "field 'mDragEnnable'", TextView.class);
        target.myNormalText = Utils.findRequiredViewAsType(source, R.id.ll_mynomal_text, "field 'myNormalText'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        EditParkServiceActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitleSmall = null;
        target.mToolBar = null;
        target.mAppBar = null;
        target.mTvTitleBig = null;
        target.mStartBarHeight = null;
        target.mLeftBtn = null;
        target.mRightBtn = null;
        target.mRefreshLayout = null;
        target.mRvAllService = null;
        target.mRvNormalService = null;
        target.mCommonServiceEmptyView = null;
        target.mDragEnnable = null;
        target.myNormalText = null;

        // The base class fields are cleared after this class's fields.
        super.unbind();
    }
}
