/*
 * Gives activities a fixed startup sequence built on an optional Toolbar. onCreate calls setView,
 * looks up the title and toolbar views by id, installs the toolbar as the action bar with a back
 * arrow, and then calls initWidget and startInvoke in that order. Subclasses opt into an options
 * menu by overriding setMenuEnable and createMenu.
 */
package cn.ellafen.library.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ellafen.library.R;

/**
 * ToolBar基类
 */
public abstract class MyBaseToolBarActivity extends AppCompatActivity {
    /**
     * 标题布局控件
     */
    protected TextView titleView;
    /**
     * toolbar控件
     */
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // setView must set the content view here, because the findViewById calls just below need
        // the layout in place.
        setView();
        titleView = (TextView) findViewById(R.id.title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A layout without R.id.toolbar keeps the default action bar and gets no back-arrow
        // handling.
        if (null != toolbar) {
            setupToolBar();
        }
        initWidget();
        startInvoke();
    }

    /**
     * 将toolbar设置为ActionBar，并显示返回按钮
     */
    protected void setupToolBar() {
        setSupportActionBar(toolbar);
        // Safe to dereference because setSupportActionBar has just installed the toolbar. The
        // window title is hidden so that the separate titleView shows the text instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    protected void setMyTitle(CharSequence title) {
        if (null != titleView) {
            titleView.setText(title);
        }
    }

    /**
     * Keeps the window title and the custom title view in step. A layout without R.id.title only
     * updates the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        setMyTitle(title);
    }

    protected void setMyTitle(int titleId) {
        setMyTitle(getString(titleId));
    }

    public abstract void initWidget();

    public abstract void startInvoke();

    public abstract void setView();

    /**
     * create ToolBar menu by this menuId
     *
     * @return menu resource id
     */
    protected int createMenu() {
        return 0;
    }

    protected boolean setMenuEnable() {
        return false;
    }

    /**
     * When setMenuEnable returns true, createMenu must return a real menu resource, since the
     * default 0 is not one. Returning false means no menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (setMenuEnable()) {
            getMenuInflater().inflate(createMenu(), menu);
        }
        return setMenuEnable();
    }
}
