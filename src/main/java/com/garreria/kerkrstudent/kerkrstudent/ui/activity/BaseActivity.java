/*
 * Runs each activity's setup in a fixed order when it is created: the subclass sets its layout,
 * ButterKnife binds the views, and then initData and initEvents run, so both can use the bound
 * views. It also offers an optional menu and one reusable progress dialog that cannot be cancelled
 * and is dismissed on destroy.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity基类：设置布局、绑定控件、初始化数据与事件，可选菜单与进度框
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The subclass's simple name, for example DailyDetailActivity2, for use as a log tag.
     */
    protected final String TAG = getClass().getSimpleName();

    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before bind, since binding looks up views in the layout just set.
        initContentView();
        // Kept so that onDestroy can clear the bindings.
        unbinder = ButterKnife.bind(this);
        initData();
        initEvents();
    }

    protected abstract void initContentView();

    protected abstract void initData();

    protected abstract void initEvents();

    /**
     * 菜单资源id，0为无菜单
     */
    protected int getMenuID() {
        return 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the inflated menu; a value of 0 falls back to the default.
        if (getMenuID() != 0) {
            getMenuInflater().inflate(getMenuID(), menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void showProgressDialog(String message) {
        // Created once and reused, so a later call only changes the message and shows it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed first so that no dialog stays attached to the finished activity.
        hideProgressDialog();
        // Stays null if onCreate stopped before binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
